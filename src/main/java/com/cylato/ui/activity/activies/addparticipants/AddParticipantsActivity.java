/*
 * initView finds the name field, the relation group and the save button. initData fetches the
 * relations and adds one radio button for each. A save click checks the input and returns a
 * Partners object to the caller.
 */
package com.cylato.ui.activity.activies.addparticipants;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylato.R;
import com.cylato.api.NetError;
import com.cylato.api.Networks;
import com.cylato.base.BaseActivity;
import com.cylato.entity.AddParticipantsEntity;
import com.cylato.entity.IntentBean;
import com.cylato.entity.Partners;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

/**
 * Adds a person to sign up for an activity: their name and how they relate to the user (the
 * relations come from the server). The person goes back to the caller with REQUESTCODE_ADD.
 */
public class AddParticipantsActivity extends BaseActivity {
    /**
     * These values are passed to setResult as result codes; only REQUESTCODE_ADD is used on this
     * screen.
     */
    public static final int REQUESTCODE_ADD = 3;
    public static final int REQUESTCODE_EDIT = 4;
    public static final int REQUESTCODE_DELETE = 5;
    private EditText name;
    private RadioGroup relations;
    private Button save;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_participants;
    }

    @Override
    public void initView() {
        name = findViewById(R.id.nameEditext);
        relations = findViewById(R.id.relationGroup);
        save = findViewById(R.id.save);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("添加报名人");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    @Override
    public void initData() {
        // The lifecycle binding is applied after the schedulers, so a response that arrives once
        // the screen has closed is dropped.
        Networks.getInstance().getmCommonApi().addParticipants()
                .compose(RxSchedulerHelper.<Result<AddParticipantsEntity>>getScheduler())
                .compose(this.<Result<AddParticipantsEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<AddParticipantsEntity>>() {
                    @Override
                    protected void onSuccess(Result<AddParticipantsEntity> result) {
                        for (AddParticipantsEntity.RelationBean relation : result.getData().getRelations()) {
                            RadioButton button = new RadioButton(AddParticipantsActivity.this);
                            // Each button's view id is the relation id, so the checked id read on
                            // save is the relation id itself.
                            button.setId(relation.getId());
                            button.setText(relation.getName());
                            relations.addView(button);
                        }
                    }

                    // After a failure the group stays empty, so save can't pass its check on this
                    // screen.
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showShort(AddParticipantsActivity.this, error.getMessage());
                    }

                    // Nothing to undo here, because no loading state was shown.
                    @Override
                    protected void onFinish() {
                    }
                });
    }

    @Override
    public void setListener() {
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            // Needs a trimmed, non-empty name and a checked relation; -1 means no button is
            // checked. Otherwise a toast is shown and the screen stays open.
            if (name.getText().toString().trim().isEmpty() || relations.getCheckedRadioButtonId() == -1) {
                ToastUtils.showShort(this, "请填写姓名并选择关系");
                return;
            }
            Partners partners = new Partners();
            partners.setName(name.getText().toString().trim());
            partners.setRelation_type(relations.getCheckedRadioButtonId());
            // The new person is returned with checked already set.
            partners.setChecked(true);
            Intent intent = new Intent();
            intent.putExtra(IntentBean.SERIALIZABLE_DATA, partners);
            // Returns REQUESTCODE_ADD as the result code, with the Partners object under
            // IntentBean.SERIALIZABLE_DATA for the caller to read.
            setResult(REQUESTCODE_ADD, intent);
            finish();
        }
    }
}
