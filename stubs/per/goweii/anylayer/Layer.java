// Stand-in for AnyLayer (per.goweii.anylayer.Layer): a layer shown in an android.app.Dialog window.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class Layer {
    protected final Context context;
    protected Dialog dialog;
    protected View contentView;
    private final List<Object[]> clicks = new ArrayList<>();
    private final List<DataBinder> dataBinders = new ArrayList<>();
    private final List<OnVisibleChangeListener> visibleChangeListeners = new ArrayList<>();

    protected Layer(Context context) {
        this.context = context;
    }

    protected abstract Dialog createDialog();

    public Layer onVisibleChangeListener(OnVisibleChangeListener listener) {
        visibleChangeListeners.add(listener);
        return this;
    }

    public Layer onClick(OnClickListener listener, int... viewIds) {
        clicks.add(new Object[]{listener, viewIds, false});
        return this;
    }

    public Layer onClickToDismiss(OnClickListener listener, int... viewIds) {
        clicks.add(new Object[]{listener, viewIds, true});
        return this;
    }

    public Layer onClickToDismiss(int... viewIds) {
        return onClickToDismiss(null, viewIds);
    }

    public Layer bindData(DataBinder dataBinder) {
        dataBinders.add(dataBinder);
        return this;
    }

    public <V extends View> V getView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (isShow()) return;
        dialog = createDialog();
        for (Object[] click : clicks) {
            OnClickListener listener = (OnClickListener) click[0];
            boolean dismiss = (Boolean) click[2];
            for (int id : (int[]) click[1]) {
                View view = getView(id);
                if (view == null) continue;
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(this, v);
                    if (dismiss) dismiss();
                });
            }
        }
        for (DataBinder binder : dataBinders) binder.bindData(this);
        dialog.setOnDismissListener(d -> {
            for (OnVisibleChangeListener listener : visibleChangeListeners) listener.onDismiss(this);
        });
        dialog.show();
        for (OnVisibleChangeListener listener : visibleChangeListeners) listener.onShow(this);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnVisibleChangeListener {
        void onShow(Layer layer);

        void onDismiss(Layer layer);
    }
}
