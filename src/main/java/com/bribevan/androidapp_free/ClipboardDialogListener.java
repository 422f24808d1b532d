/*
 * Handles the two items of a copy/paste dialog on the Basic calculator. Copy formats the on-screen
 * text as a number and puts it on the clipboard. Paste puts the stored value into the owner's
 * expression: it first moves the pending number into the token queue according to the last token
 * type, then redraws the display and the result.
 */
package com.bribevan.androidapp_free;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;

class ClipboardDialogListener implements DialogInterface.OnClickListener {

    final String value, text;
    final ClipboardManager clipboard;
    final boolean enabled;
    final Basic owner;

    ClipboardDialogListener(Basic obj, String stText, ClipboardManager clipBoard,
                            boolean enabled, String value) {
        this.owner = obj;
        this.text = stText;
        this.clipboard = clipBoard;
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // item 0 copies the shown number, item 1 pastes a number into the expression
        if (which == 0) {
            // An empty screen copies nothing; any other text goes through Double.valueOf, so it
            // must parse as a number.
            if (!text.equals("")) {
                ClipData clip = ClipData.newPlainText(
                        "copy number on screen", owner.formatter.formatValue(Double.valueOf(text)));
                clipboard.setPrimaryClip(clip);
            }
        }
        if (which == 1) {
            // Pasting happens only if enabled was true when this listener was built; otherwise
            // item 1 does nothing.
            if (enabled) {
                if (owner.lastToken == 'n') {
                    owner.currentNumber = value;
                } else if (owner.lastToken == '(' || owner.lastToken == 'u' || owner.lastToken == 'E') {
                    owner.tokens.offer(owner.currentNumber);
                    owner.currentNumber = value;
                } else if (owner.lastToken == 'o') {
                    owner.tokens.offer(" " + owner.currentNumber + " ");
                    owner.currentNumber = value;
                } else if (owner.lastToken == ')' || owner.lastToken == 'c' || owner.lastToken == 'r') {
                    owner.tokens.offer(owner.currentNumber);
                    owner.tokens.offer(" \u00D7 ");
                    owner.currentNumber = value;
                } else {
                    owner.currentNumber = value;
                }
                // Marking the last token as a number means a second paste replaces this value
                // instead of queuing it.
                owner.lastToken = 'n';
                owner.display.setText(owner.formatExpression(owner.buildExpression(true)));
                owner.updateResult();
            }
        }
    }
}
