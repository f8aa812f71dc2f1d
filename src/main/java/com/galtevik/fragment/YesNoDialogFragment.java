/*
 * Shows a message dialog in one of two forms. When the "no" argument is true, it shows Yes and
 * Cancel buttons. When false, it hides Yes and relabels the other button OK. Yes reports true and
 * the other button reports false, and both dismiss. The message and form travel in fragment
 * arguments set by setDialogData and are read in onCreateView, while the title comes from a static
 * field. The listener comes from a setter or a listening host, and show commits allowing state
 * loss.
 */
package com.galtevik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.startappitalia.qrcodejapan.R;

public class YesNoDialogFragment extends DialogFragment implements View.OnClickListener {

    TextView btnYes, btnNo;
    TextView message;
    private Context mContext;
    private YesNoDialogListener dialogListener;
    static String DialogBoxTitle;
    /**
     * The default applies when no arguments were set: both buttons are shown, with Cancel.
     */
    private boolean isNo = true;
    private String messageString;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnYes:
                // The listener must be set before a click, or be the host activity, or this throws.
                dialogListener.onFinishYesNoDialog(true);
                dismiss();
                break;
            case R.id.btnNo:
                // In the OK-only form this same button acts as OK, so it also reports false.
                dialogListener.onFinishYesNoDialog(false);
                dismiss();
                break;

        }
    }

    public void setListener(YesNoDialogListener listener) {
        dialogListener = listener;
    }

    public void setDialogData(YesNoDialogListener listener, String dialogBoxTitle, String meg, boolean no) {
        DialogBoxTitle = dialogBoxTitle;
        dialogListener = listener;
        // Kept in the arguments, so a dialog recreated after rotation has the same message and form.
        Bundle args = new Bundle();
        args.putBoolean("no", no);
        args.putString("message", meg);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A dialog recreated after rotation has no listener set; a host that listens answers it.
        if (dialogListener == null && context instanceof YesNoDialogListener) {
            dialogListener = (YesNoDialogListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.yes_no_dialogfragment, container);

        btnYes = view.findViewById(R.id.btnYes);
        btnNo = view.findViewById(R.id.btnNo);
        // The layout must use this id from the material library's resources, or message is null
        // and setText below throws.
        message = view.findViewById(com.google.android.material.R.id.message);
        // Without arguments, messageString stays null and the message view shows no text.
        if (getArguments() != null) {
            isNo = getArguments().getBoolean("no");
            messageString = getArguments().getString("message");
        }
        message.setText(messageString);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        if (isNo) {
            btnYes.setVisibility(View.VISIBLE);
            btnNo.setText(getResources().getString(R.string.cancel));
        } else {
            btnNo.setText(getResources().getString(R.string.ok));
            btnYes.setVisibility(View.GONE);
        }


        // The title is read from the static field, so it is the last value any setDialogData call
        // stored.
        getDialog().setTitle(DialogBoxTitle);

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Committing with state loss lets show run after the host saved its state, at the risk of
        // the dialog not coming back on restore.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface YesNoDialogListener {
        void onFinishYesNoDialog(boolean isActionYes);
    }
}
