package com.dorrito;

/**
 * 修改真实姓名界面 (个人资料的工作; 这里只有绑定界面引用的类)
 */
public class TrueNameChangeActivity extends BaseActivity {
}
