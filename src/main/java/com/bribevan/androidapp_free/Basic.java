/*
 * Every key handler changes the expression state (tokens, currentNumber, lastToken), mostly
 * through push. push queues the pending token, inserts an implied ×, and calls refresh, which
 * redraws the display and recomputes the live result. evaluate parses a copy of the tokens by
 * recursive descent through sum, product, factor and operand, all sharing the fields expression
 * and position, which each evaluate call resets. keyEquals appends the finished calculation to the
 * "calc_history" preferences and turns the value into a pending token of kind 'r', so later keys
 * can continue from it.
 */
package com.bribevan.androidapp_free;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribevan.androidapp.HistoryViewer;
import com.bribevan.androidapp.R;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Basic calculator. The expression is the queue tokens plus one pending token, currentNumber, whose
 * kind is lastToken: 'n' number, 'o' binary operator, '(' and ')' parentheses, 'u' prefix (√ or a
 * minus sign), 'E' exponent, 'c' constant (π), 'r' postfix (%) or a finished result; any other
 * value is the empty start. Binary operators are queued with a space on each side. The value of
 * the expression is shown live under it, and '=' saves the calculation to the history.
 */
public class Basic extends AppCompatActivity {

    /**
     * display shows the grouped expression, or the formatted value after '='; result shows the
     * live value under it.
     */
    TextView display, result;
    SmartNumberFormat formatter;
    /**
     * Operators are stored padded with spaces, which is why next() trims each token before
     * comparing it.
     */
    Deque<String> tokens = new ArrayDeque<String>();
    String currentNumber = "";
    /**
     * The char default 0 is the empty start state.
     */
    char lastToken;
    /** The value shown in result, as a plain Java number, or "" when the expression has none. */
    String resultValue = "";

    /**
     * Parser state shared by evaluate and its helpers: the token list being read and, below, the
     * index of the next token to read.
     */
    private List<String> expression;
    private int position;

    public void launchMain(View view) {
        startActivity(new Intent(this, Main.class));
    }

    public void launchFav(View view) {
        startActivity(new Intent(this, Favorites.class));
    }

    public void launchSettings(View view) {
        startActivity(new Intent(this, TaskSettings.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be set before the window is built: "1" is dark.
        if (pref.getString("theme", "0").equals("1")) {
            setTheme(R.style.AppTheme_Dark);
        }
        super.onCreate(savedInstanceState);

        // Decimal places chosen in settings; 6 keeps SmartNumberFormat's digits by magnitude.
        int decimalPlaces = getSharedPreferences("saved_data", MODE_PRIVATE).getInt("dpv", 6);
        // "1" formats for Indian English, "2" for the US, and "0" uses the constructor without a
        // locale.
        switch (pref.getString("format", "0")) {
            case "0": formatter = new SmartNumberFormat(decimalPlaces); break;
            case "1": formatter = new SmartNumberFormat(new Locale("en", "in"), decimalPlaces); break;
            case "2": formatter = new SmartNumberFormat(Locale.US, decimalPlaces); break;
        }

        setContentView(R.layout.activity_basic);
        display = findViewById(R.id.display);
        result = findViewById(R.id.result);
        display.setOnLongClickListener(new BasicLongClickListener(this));
        // The standard mode ("0") hides the scientific keys.
        if (!pref.getString("calculatormode", "0").equals("1")) {
            findViewById(R.id.row_scientific).setVisibility(View.GONE);
        }
    }

    /** Digits and the decimal point extend the number being typed, or start one. */
    public void keyNumber(View view) {
        String key = ((Button) view).getText().toString();
        // After '=' a number starts a new calculation.
        if (lastToken == 'r' && tokens.isEmpty()) {
            currentNumber = "";
            lastToken = 0;
        }
        // Any pending kind other than a number starts a new number, and a leading "." becomes "0."
        // so that it parses. push also adds the implied ×, so π followed by 2 gives "π × 2".
        if (lastToken != 'n') {
            push(key.equals(".") ? "0." : key, 'n');
        } else if (!(key.equals(".") && currentNumber.contains("."))) {
            currentNumber += key;
            refresh();
        }
    }

    /** + − × ÷ replace a pending operator or follow an operand; elsewhere a minus is a sign. */
    public void keyOperator(View view) {
        String key = ((Button) view).getText().toString();
        // An operator pressed right after another replaces it: "2 +" followed by × gives "2 ×".
        if (lastToken == 'o') {
            currentNumber = key;
            refresh();
        } else if (endsOperand()) {
            push(key, 'o');
        } else if (key.equals("\u2212")) {
            push(key, 'u');
        }
    }

    public void keyOpen(View view) {
        push("(", '(');
    }

    public void keyClose(View view) {
        // Counts the open parentheses in every part, the pending one included. A ')' is added only
        // when one is open and the expression ends with an operand, so "(" followed directly by
        // ")" is refused.
        int open = 0;
        for (String token : parts(true)) {
            open += token.equals("(") ? 1 : token.equals(")") ? -1 : 0;
        }
        if (open > 0 && endsOperand()) {
            push(")", ')');
        }
    }

    public void keyPrefix(View view) {
        push("\u221A", 'u');
    }

    public void keyConstant(View view) {
        push("\u03C0", 'c');
    }

    public void keyExponent(View view) {
        // E only follows a number being typed. Its exponent is parsed as a factor, so 2 E − 3
        // gives 2 × 10^−3 = 0.002.
        if (lastToken == 'n') {
            push("E", 'E');
        }
    }

    public void keyPostfix(View view) {
        // In factor, % divides by 100, so "50 %" is 0.5. It also ends an operand, so "50 % × 2"
        // continues normally.
        if (endsOperand()) {
            push("%", 'r');
        }
    }

    /** Saves the calculation to the history and shows its value, which the next keys continue. */
    public void keyEquals(View view) {
        // A pending operator is left out: "2 + 3 ×" gives 5.
        boolean withPending = lastToken != 'o';
        double value;
        try {
            value = evaluate(withPending);
        } catch (IllegalArgumentException e) {
            // An unfinished expression, such as "2 + (", waits for more keys.
            return;
        }
        // The history is one string under "h_entry", with entries separated by newlines and each
        // shaped "expression = <b>value</b>"; commit writes it synchronously.
        SharedPreferences history = getSharedPreferences("calc_history", MODE_PRIVATE);
        String entries = history.getString("h_entry", null);
        String entry = formatExpression(buildExpression(withPending)) + " = <b>" + formatter.formatValue(value) + "</b>";
        history.edit().putString("h_entry", entries == null ? entry : entries + "\n" + entry).commit();

        tokens.clear();
        // The value becomes the pending number: BigDecimal.valueOf(2.5) gives "2.5" and 1000.0
        // gives "1000". Infinity and NaN keep Java's text, which Double.parseDouble reads back
        // when the next operator continues from it.
        currentNumber = Double.isInfinite(value) || Double.isNaN(value)
                ? String.valueOf(value) : BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        lastToken = 'r';
        resultValue = currentNumber;
        display.setText(formatter.formatValue(value));
        result.setText("");
    }

    public void keyClear(View view) {
        tokens.clear();
        currentNumber = "";
        lastToken = 0;
        resultValue = "";
        result.setText("");
        // post queues the task on the display's message queue, so it runs after this handler
        // returns.
        display.post(new BasicClearTask(this));
    }

    /** Removes the last digit of the number being typed, or else the last token. */
    public void keyDelete(View view) {
        // A one-character number falls through: with tokens queued, the last token replaces it, so
        // "2 + 3" becomes "2 +".
        if (lastToken == 'n' && currentNumber.length() > 1) {
            currentNumber = currentNumber.substring(0, currentNumber.length() - 1);
        } else if (tokens.isEmpty()) {
            keyClear(view);
            return;
        } else {
            String token = tokens.pollLast();
            // The popped token's kind is recovered from its text. A leading space means a queued
            // operator, a symbol maps to the kind at the same index in "()uuEcr" (√ at 2 gives
            // 'u', % at 6 gives 'r'), and anything else is a number.
            int symbol = "()\u221A\u2212E\u03C0%".indexOf(token);
            lastToken = token.startsWith(" ") ? 'o' : symbol < 0 ? 'n' : "()uuEcr".charAt(symbol);
            currentNumber = token.trim();
        }
        refresh();
    }

    /** Queues the pending token and makes text the pending token, of the given kind. */
    private void push(String text, char kind) {
        // When the pending text is empty, as at the start, nothing is queued.
        if (lastToken == 'o') {
            tokens.offer(" " + currentNumber + " ");
        } else if (!currentNumber.equals("")) {
            tokens.offer(currentNumber);
        }
        // An operand followed by a number, '(', a prefix or a constant is multiplied: 2π, 2(3), (1)(2).
        if (endsOperand() && "n(uc".indexOf(kind) >= 0) {
            tokens.offer(" \u00D7 ");
        }
        currentNumber = text;
        lastToken = kind;
        refresh();
    }

    /**
     * Only after one of these may an operator, ')', % or an implied × follow; 'r' covers both %
     * and a finished result.
     */
    private boolean endsOperand() {
        return lastToken == 'n' || lastToken == ')' || lastToken == 'c' || lastToken == 'r';
    }

    private void refresh() {
        display.setText(formatExpression(buildExpression(true)));
        updateResult();
    }

    private List<String> parts(boolean withPending) {
        // The parts are a copy, so parsing and display never change the queue. A pending operator
        // gets the same padding it will have once queued.
        List<String> parts = new ArrayList<String>(tokens);
        if (withPending && !currentNumber.equals("")) {
            parts.add(lastToken == 'o' ? " " + currentNumber + " " : currentNumber);
        }
        return parts;
    }

    /** The expression as text; withPending adds the token still being built. */
    String buildExpression(boolean withPending) {
        return String.join("", parts(withPending));
    }

    /** Groups the digits of each number in the expression, keeping the fraction digits typed. */
    CharSequence formatExpression(String expression) {
        // Runs of digits and dots, including the digits of an exponent, are regrouped;
        // quoteReplacement keeps any $ or \ in the formatted text from being read as a group
        // reference.
        Matcher number = Pattern.compile("[0-9.]+").matcher(expression);
        StringBuffer formatted = new StringBuffer();
        while (number.find()) {
            number.appendReplacement(formatted, Matcher.quoteReplacement(formatter.formatDecimalString(number.group())));
        }
        return number.appendTail(formatted).toString();
    }

    /** Shows the value of the expression so far, or nothing while it is unfinished. */
    void updateResult() {
        try {
            double value = evaluate(lastToken != 'o');
            // resultValue keeps the full double text for copying, such as "0.3333333333333333" for
            // 1 ÷ 3, while result shows the formatted value.
            resultValue = String.valueOf(value);
            result.setText(formatter.formatValue(value));
        } catch (IllegalArgumentException e) {
            resultValue = "";
            result.setText("");
        }
    }

    /**
     * The value of the expression: parentheses first, then prefixes, postfixes and exponents, then
     * × and ÷, then + and −. A parenthesis left open closes at the end. An unfinished expression
     * throws IllegalArgumentException.
     */
    double evaluate(boolean withPending) {
        // Both fields are reset on every call, so updateResult and keyEquals can use the same
        // parser in turn.
        expression = parts(withPending);
        position = 0;
        double value = sum();
        if (position < expression.size()) {
            throw new IllegalArgumentException("Unexpected " + next());
        }
        return value;
    }

    private String next() {
        return position < expression.size() ? expression.get(position).trim() : "";
    }

    private boolean take(String symbol) {
        if (next().equals(symbol)) {
            position++;
            return true;
        }
        return false;
    }

    /**
     * Adding and subtracting left to right: "8 − 3 − 2" gives 3.
     */
    private double sum() {
        double value = product();
        while (true) {
            if (take("+")) {
                value += product();
            } else if (take("\u2212")) {
                value -= product();
            } else {
                return value;
            }
        }
    }

    /**
     * Called for each side of + and −, so × and ÷ bind tighter: "2 + 3 × 4" gives 14.
     */
    private double product() {
        double value = factor();
        while (true) {
            if (take("\u00D7")) {
                value *= factor();
            } else if (take("\u00F7")) {
                value /= factor();
            } else {
                return value;
            }
        }
    }

    /**
     * A prefix takes the whole following factor, postfixes included: "√ 16 %" is √0.16 = 0.4.
     */
    private double factor() {
        if (take("\u2212")) {
            return -factor();
        }
        if (take("\u221A")) {
            return Math.sqrt(factor());
        }
        double value = operand();
        while (true) {
            if (take("%")) {
                value /= 100;
            } else if (take("E")) {
                // The exponent is itself a factor, so it may carry a sign or √: "2E3" is 2 × 10^3
                // = 2000.
                value *= Math.pow(10, factor());
            } else {
                return value;
            }
        }
    }

    private double operand() {
        if (take("\u03C0")) {
            return Math.PI;
        }
        if (take("(")) {
            double value = sum();
            take(")");
            return value;
        }
        // At the end, or on an operator, the text is "" or a symbol, and parseDouble throws
        // NumberFormatException, a subclass of IllegalArgumentException, which is the signal
        // callers catch for an unfinished expression.
        String number = next();
        position++;
        return Double.parseDouble(number);
    }

    /** Opens the copy/paste dialog: copy the value shown, or paste a number from the clipboard. */
    void handleLongClick() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String value = "";
        if (clipboard.hasPrimaryClip()) {
            // The listener gets a flag saying whether the normalized clip text is non-empty,
            // together with that text.
            value = formatter.normalizeNumber(clipboard.getPrimaryClip().getItemAt(0).coerceToText(this).toString());
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.txt_copy), getString(R.string.txt_paste)},
                        new ClipboardDialogListener(this, resultValue, clipboard, !value.equals(""), value))
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            startActivity(new Intent(this, HistoryViewer.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
