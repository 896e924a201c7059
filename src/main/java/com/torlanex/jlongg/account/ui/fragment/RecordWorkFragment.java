package com.torlanex.jlongg.account.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jz.common.utils.dialogqueue.QueueData;
import com.torlanex.jlongg.account.dialog.util.RecordHomeDialogShowUtil;

/**
 * The record home page that AppMainActivity shows. While its view exists it is the dialog queue's
 * host and hands over the dialogs it keeps: role picker (1/1), new-user guide (1/2), agent notice (2).
 */
public class RecordWorkFragment extends RecordWorkFragmentBase implements RecordHomeDialogShowUtil.Host {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecordHomeDialogShowUtil.getInstance().setHost(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        RecordHomeDialogShowUtil.getInstance().setHost(null);
        super.onDestroyView();
    }

    @Override
    public Object getQueueDialog(QueueData data) {
        if (data.getType() == 2) {
            return agentNotiDialog;
        }
        return data.getType() != 1 ? null : data.getSubType() == 2 ? newUserGuideDialog : dialogChooseRoler;
    }
}
