package com.dorrito;

/**
 * 学生证绑定界面: 学校缴费入口未绑定时进入, 与学费绑定相同 (TuitionBind, 成功后进入学费信息)
 */
public class StudentIDcardBindActivity extends TuitionBindActivity {
}
