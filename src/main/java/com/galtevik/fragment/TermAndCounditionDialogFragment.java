/*
 * Shows a terms dialog with an agree button and two underlined links. Agreeing calls the listener
 * with true and dismisses the dialog. Each link opens QRSearchActivity with a fixed address in the
 * "search" extra and leaves the dialog open. The title is kept in a static field set by
 * setDialogData and applied in onCreateView. The listener comes from a setter or, failing that,
 * from a host that implements the interface, and show adds the fragment with a commit that allows
 * state loss.
 */
package com.galtevik.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

import com.galtevik.QRSearchActivity;
import com.startappitalia.qrcodejapan.R;

public class TermAndCounditionDialogFragment extends DialogFragment implements View.OnClickListener {

    TextView privacyPolicy, agreeBtn, term_and_condition_link;
    private Context mContext;
    private TermConditionsDialogListener dialogListener;
    /**
     * Being static, it keeps the last title set through setDialogData for any instance, including
     * one recreated in the same process.
     */
    static String DialogBoxTitle;

    @Override
    public void onClick(View view) {

        // Built on every click, but only the two link cases use it.
        Intent intent = new Intent(getActivity(), QRSearchActivity.class);
        switch (view.getId()) {
            case R.id.agree:
                // Only agreeing reports back. The listener must be set through setListener or
                // setDialogData, or be the host activity, or this throws.
                dialogListener.onFinishTermDialog(true);
                dismiss();
                break;
            case R.id.privacy_policy_link:
                intent.putExtra("search", "https://www.legal-docs.example/privacy/privacy-policy-of-qr-reader-app/");
                getActivity().startActivity(intent);
                break;

            case R.id.term_and_condition_link:
                intent.putExtra("search", "https://www.legal-docs.example/terms/qr%E3%82%B3%E3%83%BC%E3%83%89%E3%83%AA%E3%83%BC%E3%83%80%E3%83%BC-pro-2/");
                getActivity().startActivity(intent);
                break;
        }
    }

    public void setListener(TermConditionsDialogListener listener) {
        dialogListener = listener;
    }

    public void setDialogData(TermConditionsDialogListener listener, String dialogBoxTitle) {
        DialogBoxTitle = dialogBoxTitle;
        dialogListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A dialog recreated after rotation has no listener set; a host that listens answers it.
        if (dialogListener == null && context instanceof TermConditionsDialogListener) {
            dialogListener = (TermConditionsDialogListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.term_coundition, container);

        privacyPolicy = view.findViewById(R.id.privacy_policy_link);
        agreeBtn = view.findViewById(R.id.agree);
        term_and_condition_link = view.findViewById(R.id.term_and_condition_link);

        // OR-ing with the current flags adds underlining without clearing the flags the text view
        // already has.
        term_and_condition_link.setPaintFlags(term_and_condition_link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        agreeBtn.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        term_and_condition_link.setOnClickListener(this);

        // If setDialogData was never called, the title is whatever the static field last held,
        // possibly null.
        getDialog().setTitle(DialogBoxTitle);

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets show be called after the host has saved its state without
        // throwing, but the add may be missing when the host is restored from that saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Implemented by the caller or the host activity. This dialog only passes true, from the agree
     * button.
     */
    public interface TermConditionsDialogListener {
        void onFinishTermDialog(boolean isActionYes);
    }
}
