/*
 * Static UI helpers for activities. One hides the soft keyboard for whichever view holds focus;
 * the other turns an HTML string into styled Spanned text on both older and newer Android
 * versions.
 */
package com.bribevan.androidapp_free;

public final class UiUtils {

    public static void hideKeyboard(android.app.Activity activity) {
        android.view.inputmethod.InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) activity
                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        android.view.View currentFocusedView = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the call is skipped.
        if (null != currentFocusedView) {
            try {
                inputManager.hideSoftInputFromWindow(
                        currentFocusedView.getWindowToken(), 0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static android.text.Spanned fromHtml(String html) {
        android.text.Spanned result;
        // From API 24 (N) the overload that takes flags is used; older releases only have the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = android.text.Html.fromHtml(html);
        }
        return result;
    }

}
