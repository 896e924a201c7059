package com.torlanex.jlongg.account.dialog.util;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.utils.dialogqueue.QueueData;
import com.torlanex.jlongg.main.dialog.CommentDialog;
import com.torlanex.jlongg.main.util.ActionStartUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows the record home page's dialogs one at a time. The page registers itself as the host and
 * hands over the dialogs it keeps (role picker, new-user guide, agent notice); the banner (5) and
 * novel (6) popups are built here from their entries. Queued entries wait until nothing is open
 * and a host is set; an immediate entry shows at once.
 */
public class RecordHomeDialogShowUtil {
    private static final RecordHomeDialogShowUtil INSTANCE = new RecordHomeDialogShowUtil();
    private final LinkedList<QueueData> queue = new LinkedList<>();
    private int openCount;
    private Host host;

    public static RecordHomeDialogShowUtil getInstance() {
        return INSTANCE;
    }

    /** Set by the page when its view exists, cleared (null) when it goes; queued entries then show. */
    public void setHost(Host host) {
        this.host = host;
        if (host == null) {
            openCount = 0;
        } else {
            showNext();
        }
    }

    public void enqueueDialogAndShow(QueueData data) {
        queue.add(data);
        showNext();
    }

    public void enqueueDialogImmediateShow(QueueData data) {
        if (host == null || !show(data)) {
            queue.addFirst(data);
        }
    }

    private void showNext() {
        while (openCount == 0 && host != null && !queue.isEmpty()) {
            show(queue.poll());
        }
    }

    private boolean show(QueueData data) {
        FragmentActivity activity = host.getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Object dialog = data.getType() == 5 || data.getType() == 6 ? popup(activity, data) : host.getQueueDialog(data);
        if (dialog instanceof Dialog) {
            openCount++;
            ((Dialog) dialog).show();
            ((Dialog) dialog).getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    closed();
                }
            });
        } else if (dialog instanceof DialogFragment) {
            openCount++;
            ((DialogFragment) dialog).show(activity.getSupportFragmentManager(), "record_home_dialog");
            ((DialogFragment) dialog).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) closed();
            });
        }
        return dialog != null;
    }

    private void closed() {
        openCount = Math.max(0, openCount - 1);
        showNext();
    }

    /** The banner or novel popup: its text and a button that opens the first picture's link. */
    private Dialog popup(FragmentActivity activity, QueueData data) {
        BannerInfoResult.ConfigInfo config = data.getPopupConfigInfo();
        if (data.getData() instanceof BannerInfoResult) {
            List<BannerInfoResult.Popup> popups = ((BannerInfoResult) data.getData()).getPopup_list();
            config = popups == null || popups.isEmpty() || popups.get(0).getConfigs() == null
                    || popups.get(0).getConfigs().isEmpty() ? null : popups.get(0).getConfigs().get(0);
        }
        if (config == null || config.getMedias() == null || config.getMedias().isEmpty()) {
            return null;
        }
        BannerInfoResult.Media media = config.getMedias().get(0);
        CommentDialog dialog = new CommentDialog.Builder(activity)
                .setTipsVisibility(false)
                .setContentGravity(Gravity.CENTER)
                .setContentText(data.getType() == 6 ? "记工之余，来读本好书吧" : "记工活动进行中")
                .setSingleButtonText("去看看")
                .build();
        dialog.setSingleButtonClickListener(v -> ActionStartUtils.actionStartBannerJump(activity, media));
        return dialog;
    }

    /** The page that owns the queued dialogs; a Fragment's own getActivity() fits. */
    public interface Host {
        FragmentActivity getActivity();

        /** The dialog the page keeps for this entry: an android.app.Dialog, an androidx DialogFragment, or null. */
        Object getQueueDialog(QueueData data);
    }
}
