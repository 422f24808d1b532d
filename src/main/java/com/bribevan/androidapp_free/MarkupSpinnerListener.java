/*
 * Listener that, when spinner item i is picked, hides the view whose id name is optionLabels[i] on
 * the Markup instance, shows the views named by every other label and clears the result text.
 */
package com.bribevan.androidapp_free;

import android.view.View;
import android.widget.AdapterView;

import com.bribevan.androidapp.R;

class MarkupSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    MarkupSpinnerListener(Markup markup)
    {
        this.markup = markup;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
    {
        // selectedOption is reused for each id looked up, so afterwards it holds the last id shown
        // rather than the picked one: with three labels and i = 2, it ends as label 1's id.
        markup.selectedOption = markup.getResources().getIdentifier(markup.optionLabels[i], "id", markup.getPackageName());
        markup.findViewById(markup.selectedOption).setVisibility(View.GONE);
        for (int j = 0; j < markup.optionLabels.length; j++)
        {
            if (j != i)
            {
                markup.selectedOption = markup.getResources().getIdentifier(markup.optionLabels[j], "id", markup.getPackageName());
                markup.findViewById(markup.selectedOption).setVisibility(View.VISIBLE);
            }
        }
        markup.resultView = markup.findViewById(R.id.tv_out);
        markup.resultView.setText("");
    }

    public void onNothingSelected(AdapterView<?> adapterview)
    {
    }

    final Markup markup;
}
