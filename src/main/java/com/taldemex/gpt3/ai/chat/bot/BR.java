/*
 * Holds one public static constant, _all, whose value is zero.
 */
package com.taldemex.gpt3.ai.chat.bot;

public class BR {
  public static final int _all = 0;
}
