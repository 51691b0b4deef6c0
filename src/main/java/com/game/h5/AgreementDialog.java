/*
 * Builds a non-cancelable agreement dialog with a title, a message rendered by AgreementView, and
 * confirm and cancel buttons. The chained setters only store values in a Params holder. show()
 * lets the base class create the views through onCreate, then refreshView copies Params into them
 * and wires the button listeners. Because of that order, values set after show() appear only on
 * the next show().
 */
package com.game.h5;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.utils.ResourceMan;

public class AgreementDialog extends Dialog {

    private View rootView;

    private TextView tvTitle;
    private AgreementView viewMessage;
    private Button btnConfirm;
    private Button btnCancel;

    private Context context;

    /**
     * Holds everything the setters collect until refreshView reads it; it is created in the
     * constructor so setters work before show.
     */
    private Params params;

    public AgreementDialog(Context context) {
        this(context, ResourceMan.getStyleId(context, "CommonDialogStyle"));
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.params = new Params();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        rootView = View.inflate(getContext(), ResourceMan.getLayoutId(getContext(), "dialog_agreement"), null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // With cancel and outside touch disabled, the two buttons are the only way for the user to
        // act on the dialog.
        setCancelable(false);
        // findViewById works here because setContentView has just attached rootView; ids are
        // resolved by name through ResourceMan.
        tvTitle = findViewById(ResourceMan.getResourceId(context, "tv_agreement_title"));
        viewMessage = findViewById(ResourceMan.getResourceId(context, "view_agreement_message"));
        btnConfirm = findViewById(ResourceMan.getResourceId(context, "btn_ok"));
        btnCancel = findViewById(ResourceMan.getResourceId(context, "btn_exit"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * AgreementDialog(ctx).setTitle(..).setMessage(..).show().
     */
    public AgreementDialog setTitle(String title) {
        params.setTitle(title);
        return this;
    }

    public AgreementDialog setMessage(String message) {
        params.setMessage(message);
        return this;
    }

    public AgreementDialog setConfirmContent(String confirmContent) {
        params.setConfirmContent(confirmContent);
        return this;
    }

    public AgreementDialog setConfirmListener(Params.IConfirmListener confirmListener) {
        params.setConfirmListener(confirmListener);
        return this;
    }

    public AgreementDialog setCancelContent(String cancelContent) {
        params.setCancelContent(cancelContent);
        return this;
    }

    public AgreementDialog setCancelListener(Params.ICancelListener cancelListener) {
        params.setCancelListener(cancelListener);
        return this;
    }

    /**
     * super.show() must come first: on the first show it runs onCreate, which creates the views
     * that refreshView writes to.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void refreshView() {

        // An empty or null title or message hides that view rather than showing a blank line.
        if (TextUtils.isEmpty(params.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(params.getTitle());
        }

        if (TextUtils.isEmpty(params.getMessage())) {
            viewMessage.setVisibility(View.GONE);
        } else {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessage.refresh(params.getMessage());
        }

        // Missing button text falls back to the dialog_agreement_agree string and is written back
        // into Params, so later shows keep it.
        if (TextUtils.isEmpty(params.getConfirmContent())) {
            params.setConfirmContent(context.getResources().getString(ResourceMan.getStringId(context, "dialog_agreement_agree")));
        }
        btnConfirm.setText(params.getConfirmContent());
        // Listeners are replaced on every show. Clicking does not dismiss the dialog, so the
        // confirm listener must do that itself if needed.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (params.getConfirmListener() != null) {
                    params.getConfirmListener().onClick(AgreementDialog.this);
                }
            }
        });

        // Same fallback as the confirm button, using dialog_agreement_disagree.
        if (TextUtils.isEmpty(params.getCancelContent())) {
            params.setCancelContent(context.getResources().getString(ResourceMan.getStringId(context, "dialog_agreement_disagree")));
        }
        btnCancel.setText(params.getCancelContent());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (params.getCancelListener() != null) {
                    params.getCancelListener().onClick(AgreementDialog.this);
                }
            }
        });

    }

    /**
     * Plain value holder with no validation. Any field may stay null, which refreshView treats as
     * hidden text, default button text or no listener.
     */
    public static class Params {
        private String title;
        private String message;
        private String confirmContent;
        private String cancelContent;

        private IConfirmListener confirmListener;
        private ICancelListener cancelListener;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getConfirmContent() {
            return confirmContent;
        }

        public void setConfirmContent(String confirmContent) {
            this.confirmContent = confirmContent;
        }

        public String getCancelContent() {
            return cancelContent;
        }

        public void setCancelContent(String cancelContent) {
            this.cancelContent = cancelContent;
        }

        public IConfirmListener getConfirmListener() {
            return confirmListener;
        }

        public void setConfirmListener(IConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public ICancelListener getCancelListener() {
            return cancelListener;
        }

        public void setCancelListener(ICancelListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        /**
         * Both callbacks receive the dialog so the caller can dismiss it.
         */
        public interface IConfirmListener {
            void onClick(AgreementDialog dialog);
        }

        public interface ICancelListener {
            void onClick(AgreementDialog dialog);
        }
    }

}
