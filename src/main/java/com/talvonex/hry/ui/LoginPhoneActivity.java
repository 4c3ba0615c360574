package com.talvonex.hry.ui;

/**
 * Login and binding a phone number; opened with token and loginType.
 */
public class LoginPhoneActivity extends PlainActivity {
}
