/*
 * Builds its form in code and runs verification in two steps that share one button. codeSent picks
 * the step: while false, a tap checks the fields and sends the user's details, and success reveals
 * the code field and relabels the button; after that, a tap sends the code. The bank list loads on
 * create and on reloadData, and banks holds the models in the spinner's order so the selected
 * position picks the bank's serial. A server failure shows its message as a toast and leaves the
 * step unchanged, so the user can tap again.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.api.AuthenticationApi;
import com.sina.licaishi.model.MyBankCardModel;
import com.sina.licaishi.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The identity verification a broker's advisory service asks for: name, id number, bank (from
 * the server's list), card number and the card's phone; then the code sent to that phone. Once
 * verified, the user is marked certified and the finish screen follows.
 */
public class OpenAccountProcessActivity extends BaseActionBarActivity {

    private EditText realName;
    private EditText idNumber;
    private EditText bankAccount;
    private EditText bankMobile;
    private EditText checkCode;
    private Spinner bankSpinner;
    private Button actionButton;
    private final List<MyBankCardModel> banks = new ArrayList<>();
    /**
     * False until the first step succeeds; nothing here sets it back, so the code step stays in
     * force for the rest of the screen.
     */
    private boolean codeSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("身份认证");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at a density of 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        realName = addField(form, "真实姓名", InputType.TYPE_CLASS_TEXT);
        idNumber = addField(form, "身份证号", InputType.TYPE_CLASS_TEXT);
        bankSpinner = new Spinner(this);
        form.addView(bankSpinner);
        bankAccount = addField(form, "银行卡号", InputType.TYPE_CLASS_NUMBER);
        bankMobile = addField(form, "银行预留手机号", InputType.TYPE_CLASS_PHONE);
        checkCode = addField(form, "短信验证码", InputType.TYPE_CLASS_NUMBER);
        // Hidden until the details step succeeds.
        checkCode.setVisibility(View.GONE);
        actionButton = new Button(this);
        actionButton.setText("获取验证码");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeSent) {
                    verifyCode();
                } else {
                    verifyUser();
                }
            }
        });
        form.addView(actionButton);
        setContentView(form);
        loadBanks();
    }

    /**
     * Creates an input with the hint and input type, appends it below the views already in the
     * form, and returns it so the caller keeps a reference.
     */
    private EditText addField(LinearLayout form, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    @Override
    public void reloadData() {
        loadBanks();
    }

    private void loadBanks() {
        AuthenticationApi.getBankList(OpenAccountProcessActivity.class.getSimpleName(), new UIDataListener<List<MyBankCardModel>>() {
            @Override
            public void onSuccess(List<MyBankCardModel> data) {
                // The list and the spinner are rebuilt from the same data, so spinner position i
                // is banks entry i.
                banks.clear();
                banks.addAll(data);
                List<String> names = new ArrayList<>();
                for (MyBankCardModel bank : data) {
                    names.add(bank.getBankname());
                }
                bankSpinner.setAdapter(new ArrayAdapter<>(OpenAccountProcessActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(OpenAccountProcessActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void verifyUser() {
        // The spinner gives a negative position when nothing is selected, such as before the list
        // has loaded; with the size check below, this keeps banks.get within range.
        int bank = bankSpinner.getSelectedItemPosition();
        if (TextUtils.isEmpty(realName.getText()) || TextUtils.isEmpty(idNumber.getText()) || bank < 0
                || bank >= banks.size() || TextUtils.isEmpty(bankAccount.getText()) || TextUtils.isEmpty(bankMobile.getText())) {
            Toast.makeText(this, "请填写完整的认证信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bank goes to the server as its serial, not its displayed name.
        AuthenticationApi.actionUserVerify(OpenAccountProcessActivity.class.getSimpleName(),
                realName.getText().toString(), idNumber.getText().toString(), banks.get(bank).getBankserial(),
                bankMobile.getText().toString(), bankAccount.getText().toString(), new UIDataListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        codeSent = true;
                        checkCode.setVisibility(View.VISIBLE);
                        actionButton.setText("完成认证");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toast.makeText(OpenAccountProcessActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void verifyCode() {
        // Only emptiness is checked here; the code's length and format are left to the server.
        if (TextUtils.isEmpty(checkCode.getText())) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        AuthenticationApi.actionUserVerifyStepTwo(OpenAccountProcessActivity.class.getSimpleName(),
                checkCode.getText().toString(), new UIDataListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Marks the user certified before moving on, then finishes so Back does
                        // not return to the filled-in form.
                        UserUtil.setCertId(OpenAccountProcessActivity.this);
                        startActivity(new Intent(OpenAccountProcessActivity.this, OpenAccountFinishActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toast.makeText(OpenAccountProcessActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
