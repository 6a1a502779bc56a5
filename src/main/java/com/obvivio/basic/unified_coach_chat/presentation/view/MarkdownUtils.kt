package com.obvivio.basic.unified_coach_chat.presentation.view

import java.util.Stack

private fun Char.isMarkdownDelimiter(): Boolean = this == '*' || this == '_'

/**
 * Matches each '*' or '_' with the next equal delimiter on top of the stack; for example "*a*" is
 * balanced, while "*a" is not.
 */
private fun String.isBalanced(): Boolean {
    val stack = Stack<Char>()
    for (charVal in this) {
        when {
            charVal.isMarkdownDelimiter() -> {
                if (stack.isEmpty() || stack.peek() != charVal) {
                    stack.push(charVal)
                } else if (stack.isNotEmpty() && stack.peek() == charVal) {
                    stack.pop()
                }
            }

            // A non-delimiter character can never equal a delimiter on top of the stack, so this
            // branch never pops.
            stack.isNotEmpty() && stack.peek()?.equals(charVal) == true -> {
                stack.pop()
            }
        }
    }
    return stack.empty()
}

/**
 * Only a string that ends in '*' or '_' and is balanced gets the suffix; for example "**hi**"
 * becomes "**hi**&#x200A;", while an empty string is returned unchanged.
 */
fun String.fixTrailingMarkdown(): String {
    val isEndWithAsterisk = this.isNotEmpty() && this.last().isMarkdownDelimiter()
    val isBalanced = this.isBalanced()
    return if (isEndWithAsterisk && isBalanced) {
        // Appends a hair space entity after the trailing delimiter
        this + "&#x200A;"
    } else {
        this
    }
}
