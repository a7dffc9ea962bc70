package com.dorrito;

/**
 * Placeholder so the screens that start it compile; the campus card issue (7) writes this screen.
 */
public class SchoolcardRechargeActivity extends BaseActivity {
}
