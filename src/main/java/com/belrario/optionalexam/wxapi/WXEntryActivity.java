/*
 * Subclasses BaseWXEntryActivity with no members of its own, so every behaviour is inherited.
 */
package com.belrario.optionalexam.wxapi;

import com.belrario.mobile.share.ui.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
