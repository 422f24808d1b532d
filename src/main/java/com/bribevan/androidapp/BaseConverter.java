/*
 * Converts one whole number between decimal, binary, octal and hexadecimal in an Android activity.
 * A spinner picks the input base and shows only that base's text field. Each field's watcher
 * parses its text with the matching radix into the shared long value and calls updateResults(0). A
 * spinner change calls updateResults(1), which first re-reads the visible field. updateResults
 * then writes value into four result views found by the names res0 to res3. The value field is the
 * only state these paths share, and updateResults reads all four input fields, so they must be
 * assigned before it runs.
 */
package com.bribevan.androidapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class BaseConverter extends AppCompatActivity {

    /**
     * Filled in onCreate from the App and only tested there for null; nothing else in this class
     * reads it.
     */
    private String storedText;

    /**
     * Reused handle for whichever of res0 to res3 updateResults is writing, so after each call it
     * points at the last one, res3.
     */
    TextView resultView;

    // UI References
    EditText decimalInput, binaryInput, octalInput, hexInput;
    /**
     * Assigned at the start of every updateResults call rather than in onCreate, where a local of
     * the same name sets up the spinner, so updateResults never depends on onCreate having filled
     * this field.
     */
    Spinner baseSpinner;

    /**
     * Shared by all four inputs. It holds the number itself, so binary "101" is stored as 5.
     */
    long value;

    /* Update Result on View */
    public void updateResults(int position) {
        /* Base selection spinner */
        baseSpinner = (Spinner) findViewById(R.id.opt_u);
        /* Track Type Change */
        if (position == 1) {
            /* Input Value */
            switch (baseSpinner.getSelectedItemPosition()){
                // This re-read runs only for position 1 (spinner change), because the watchers
                // parse only when their own text is edited; after a base switch the shown field
                // may hold text the value does not reflect yet. For decimal, an empty field or a
                // lone "-" gives 0 so a minus sign typed first is not parsed; "-42" gives -42.
                case 0:
                    /* Decimal */
                    if (decimalInput.getText().toString().length() > 0 && !decimalInput.getText().toString().equals("-"))
                        value = Long.parseLong(decimalInput.getText().toString());
                    else
                        value = 0;
                    break;
                // Radix 2: "101" gives 5 and "1111" gives 15; an empty field gives 0.
                case 1:
                    /* Binary */
                    if (binaryInput.getText().toString().length() > 0)
                        value = Long.parseLong(binaryInput.getText().toString(), 2);
                    else
                        value = 0;
                    break;
                // Radix 8: "17" gives 15 and "377" gives 255; an empty field gives 0.
                case 2:
                    /* Octal */
                    if (octalInput.getText().toString().length() > 0)
                        value = Long.parseLong(octalInput.getText().toString(), 8);
                    else
                        value = 0;
                    break;
                // Prefixing "0x" lets Long.decode read the text as base 16, so "1F" becomes "0x1F"
                // and gives 31, and "ff" gives 255.
                case 3:
                    /* Hex */
                    if (hexInput.getText().toString().length() > 0)
                        value = Long.decode("0x" + hexInput.getText().toString());
                    else
                        value = 0;
                    break;
            }
        }
        /* Convert into Different Bases */
        switch (baseSpinner.getSelectedItemPosition()) {
            /* 0 for DECIMAL */
            case 0:
                /* As default 4 values */
                for (int i = 0; i < 4; i++) {
                    /* Update for each values */
                    resultView = (TextView) findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
                    // Each view is found at runtime by the resource name "res" + i, that is res0
                    // to res3. Every case of this outer switch writes the same four strings: res0
                    // decimal, res1 binary, res2 octal, res3 hex. The output therefore does not
                    // depend on the selected base, and value 255 always shows as "255",
                    // "11111111", "377" and "ff".
                    if (i == 0) {
                        resultView.setText(Long.toString(value));
                    } else if (i == 1) {
                        // Long.toString with a radix writes a minus sign before the magnitude
                        // rather than two's complement, so -10 shows as "-1010", "-12" and "-a".
                        // Hex digits come out lowercase.
                        resultView.setText(Long.toString(value, 2));
                    } else if (i == 2) {
                        resultView.setText(Long.toString(value, 8));
                    } else if (i == 3) {
                        resultView.setText(Long.toString(value, 16));
                    }
                }
                break;
            /* 1 for BINARY */
            case 1:
                /* As default 4 values */
                for (int i = 0; i < 4; i++) {
                    /* Update for each values */
                    resultView = (TextView) findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
                    if (i == 0) {
                        // Binary 101 is stored as 5 and shows as "5" here and in octal and hex.
                        resultView.setText(Long.toString(value, 10));
                    } else if (i == 1) {
                        resultView.setText(Long.toString(value, 2));
                    } else if (i == 2) {
                        resultView.setText(Long.toString(value, 8));
                    } else if (i == 3) {
                        resultView.setText(Long.toString(value, 16));
                    }
                }
                break;
            /* 2 for OCTAL */
            case 2:
                /* As default 4 values */
                for (int i = 0; i < 4; i++) {
                    /* Update for each values */
                    resultView = (TextView) findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
                    if (i == 0) {
                        // Octal 17 is stored as 15 and shows as 15 decimal, "1111" binary and "f"
                        // hex.
                        resultView.setText(Long.toString(value, 10));
                    } else if (i == 1) {
                        resultView.setText(Long.toString(value, 2));
                    } else if (i == 2) {
                        resultView.setText(Long.toString(value, 8));
                    } else if (i == 3) {
                        resultView.setText(Long.toString(value, 16));
                    }
                }
                break;
            /* 3 for HEX */
            case 3:
                /* As default 4 values */
                for (int i = 0; i < 4; i++) {
                    /* Update for each values */
                    resultView = (TextView) findViewById(getResources().getIdentifier("res" + i, "id", getPackageName()));
                    // Long.toString(value) with no radix is base 10, so it writes the same text as
                    // the explicit radix 10 in the binary and octal cases.
                    if (i == 0) {
                        resultView.setText(Long.toString(value));
                    } else if (i == 1) {
                        resultView.setText(Long.toString(value, 2));
                    } else if (i == 2) {
                        resultView.setText(Long.toString(value, 8));
                    } else if (i == 3) {
                        resultView.setText(Long.toString(value, 16));
                    }
                }
                break;
        }
    }

    /**
     * Builds the screen in a fixed order: optional title from the App's stored text, the layout,
     * the base spinner and its listener, and then the four watched inputs. Views can only be found
     * after setContentView, so every findViewById call comes after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Pick data from App */
        App globalVariables = (App) getApplication();
        /* Get stored value from App */
        storedText = globalVariables.getStoredText();
        // The title is set only when the App returns non-null text; otherwise the activity keeps
        // the title it already has.
        if (null != storedText) {
            /* Apply stored value and set activity title */
            globalVariables.applyStoredText(storedText);
            setTitle(R.string.title_activity_base_converter);
        }

        /* Inflate View */
        setContentView(R.layout.activity_base_converter);

        /* Unit Option */
        /* Inflate spinner view */
        final Spinner baseSpinner = (Spinner) findViewById(R.id.opt_u);
        /* Option values */
        String[] unitSpinnerOptions = {getString(R.string.input_base_dec),
                getString(R.string.input_base_bin),getString(R.string.input_base_oct),
                getString(R.string.input_base_hex)};
        /* Define an array adapter */
        final ArrayAdapter unitSpinnerArray = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, unitSpinnerOptions);
        // The option order Dec, Bin, Oct, Hex fixes positions 0 to 3, which the listener below and
        // both switches in updateResults test.
        unitSpinnerArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        baseSpinner.setAdapter(unitSpinnerArray);
        /* OnChangeListener  */
        baseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Shows only the input for the chosen position and sets the other three to GONE, which
            // also frees their layout space. It then calls updateResults(1) so value is parsed
            // again from the field that just became visible.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                /* Based on Items Change Views */
                switch (position){
                    case 0:
                        /* Decimal View */
                        findViewById(R.id.txt_dv).setVisibility(View.VISIBLE);
                        findViewById(R.id.txt_bv).setVisibility(View.GONE);
                        findViewById(R.id.txt_ov).setVisibility(View.GONE);
                        findViewById(R.id.txt_hv).setVisibility(View.GONE);
                        break;
                    case 1:
                        /* Binary View */
                        findViewById(R.id.txt_bv).setVisibility(View.VISIBLE);
                        findViewById(R.id.txt_dv).setVisibility(View.GONE);
                        findViewById(R.id.txt_ov).setVisibility(View.GONE);
                        findViewById(R.id.txt_hv).setVisibility(View.GONE);
                        break;
                    case 2:
                        /* Octal View */
                        findViewById(R.id.txt_ov).setVisibility(View.VISIBLE);
                        findViewById(R.id.txt_bv).setVisibility(View.GONE);
                        findViewById(R.id.txt_dv).setVisibility(View.GONE);
                        findViewById(R.id.txt_hv).setVisibility(View.GONE);
                        break;
                    case 3:
                        /* Hex View */
                        findViewById(R.id.txt_hv).setVisibility(View.VISIBLE);
                        findViewById(R.id.txt_bv).setVisibility(View.GONE);
                        findViewById(R.id.txt_ov).setVisibility(View.GONE);
                        findViewById(R.id.txt_dv).setVisibility(View.GONE);
                        break;
                }
                /* Update on select adapter changes  */
                updateResults(1);
            }
            // No action: value and the result views keep their last contents.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                /* Do nothing */
            }
        });


        /* Declare Views */
        decimalInput = (EditText) findViewById(R.id.txt_dv);
        /* Set input value for each views */
        decimalInput.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does any work in these watchers; the two other callbacks are
            // empty because the TextWatcher interface requires them.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Parses the whole field in base 10 into the shared value, then calls
            // updateResults(0), which renders without re-reading the inputs. An empty field or a
            // lone "-" yields 0 so that starting to type a negative number does not reach
            // parseLong.
            @Override
            public void afterTextChanged(Editable editable) {
                /* Result based on changes on view */
                if (editable.toString().length() > 0 && !editable.toString().equals("-"))
                    value = Long.parseLong(decimalInput.getText().toString());
                else
                    value=0;
                updateResults(0);
            }
        });
        /* Declare Views */
        binaryInput = (EditText) findViewById(R.id.txt_bv);
        /* Set input value for each views */
        binaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Same pattern as the decimal watcher with radix 2: "-101" gives -5, and a lone "-"
            // gives 0.
            @Override
            public void afterTextChanged(Editable editable) {
                /* Result based on changes on view */
                if (editable.toString().length() > 0 && !editable.toString().equals("-"))
                    value = Long.parseLong(binaryInput.getText().toString(), 2);
                else
                    value = 0;
                updateResults(0);
            }
        });
        /* Declare Views */
        octalInput = (EditText) findViewById(R.id.txt_ov);
        /* Set input value for each views */
        octalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Same pattern with radix 8: "-17" gives -15 and "20" gives 16.
            @Override
            public void afterTextChanged(Editable editable) {
                /* Result based on changes on view */
                if (editable.toString().length() > 0 && !editable.toString().equals("-"))
                    value = Long.parseLong(octalInput.getText().toString(), 8);
                else
                    value = 0;
                updateResults(0);
            }
        });
        /* Declare Views */
        hexInput = (EditText) findViewById(R.id.txt_hv);
        /* Set input value for each views */
        hexInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Long.decode needs any sign ahead of the 0x prefix, so a leading "-" is moved in
            // front of it: "-ff" becomes "-0xff" and gives -255, while "ff" becomes "0xff" and
            // gives 255.
            @Override
            public void afterTextChanged(Editable editable) {
                /* Result based on changes on view */
                if (editable.toString().length() > 0 && !editable.toString().equals("-"))
                    value = hexInput.getText().toString().startsWith("-") ? Long.decode("-0x" + hexInput.getText().toString().substring(1))
                            : Long.decode("0x" + hexInput.getText().toString());
                else
                    value = 0;
                updateResults(0);
            }
        });
    }
}
