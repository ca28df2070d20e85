/*
 * Declares an empty public class with no members beyond its default constructor.
 */
package com.taldemex.gpt3.ai.chat.bot;

public class DataBindingTriggerClass {}
