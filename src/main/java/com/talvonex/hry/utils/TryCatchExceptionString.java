/*
 * Turns an exception into log text for Logger: its message on the first line, then one stack frame
 * per line.
 */
package com.talvonex.hry.utils;

import android.text.TextUtils;

public class TryCatchExceptionString
{
    public static String getException(Exception e)
    {
        if (!TextUtils.isEmpty(e.toString()))
        {
            //获取异常栈
            StackTraceElement[] stack = e.getStackTrace();
            StringBuffer buffer = new StringBuffer();
            buffer.append(e.getMessage() + "\n");
            for (int i = 0; i < stack.length; i++)
            {
                buffer.append(stack[i] + "\n");
            }
            if (!TextUtils.isEmpty(buffer))
            {
                return buffer.toString();
            }
        }
        // Reached only when the exception's toString is empty, because the buffer always holds at
        // least a newline.
        return "错误栈为空";
    }
}
