/*
 * After each edit, parses the volume field into volume.volume and refreshes the conversions with
 * mode 0.
 */
package com.bribevan.androidapp_free;

import android.text.Editable;
import android.text.TextWatcher;

class VolumeValueWatcher implements TextWatcher {
    final Volume volume;

    VolumeValueWatcher(Volume volume) {
        this.volume = volume;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reset first, so empty text or a lone "." leaves the volume at 0 instead of the previous
        // value. For example, "1.5" gives 1.5.
        volume.volume = 0.0d;
        if (editable.toString().length() > 0 && !editable.toString().equals(".")) {
            volume.volume = Double.parseDouble(volume.volumeInput.getText().toString());
        }
        volume.updateConversions(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
