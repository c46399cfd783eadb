// Stand-in for Android-PickerView 3.2.x (com.bigkoo.pickerview, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column picker shown as a plain single-choice dialog; the submit button reports the
 * chosen index as options1 (options2 and options3 are always 0).
 */
public class OptionsPickerView<T> {
    private final Builder builder;
    private List<T> items = new ArrayList<>();
    private int selected;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        this.selected = builder.selectOption;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(labels, selected < labels.length ? selected : -1, (dialog, which) -> selected = which)
                .setPositiveButton(builder.submitText, (dialog, which) -> {
                    // The library's wheel always has a current row and reports it on submit. Here
                    // nothing is reported when no row is selected, for example when a preselected
                    // index lies past the list.
                    if (selected >= 0 && selected < labels.length) {
                        builder.listener.onOptionsSelect(selected, 0, 0,
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .show();
    }

    /** The colour, size and spacing setters style the wheel, which the plain dialog does not have. */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText;
        private String cancelText;
        private int selectOption;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
            // The default labels here are the platform's OK and Cancel, while the library falls
            // back to its own string resources.
            submitText = context.getString(android.R.string.ok);
            cancelText = context.getString(android.R.string.cancel);
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            selectOption = option1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
