package com.belrario.optionalexam.ui.base;

/**
 * The base of screens that hold fragments; subclasses call findViewById(), initView() and
 * initListener() themselves.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
