/*
 * Binds a list of requirement entities to rows of item_user_require. Each row shows reward,
 * deposit, name, details and a status label, plus up to two action buttons depending on status,
 * login state, the showActions flag and whether the row's uid matches the current user. getView
 * fills a ButterKnife-bound Holder, calls bindStatus, then attaches click listeners built from
 * this adapter and the row's entity. handleAction maps a status to its next step: opening the pay
 * or comments screen, or showing a confirmation dialog. requestComplete and requestAppeal post the
 * given id on an IO thread and deliver the response to subscribers on the main thread.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.require.payWallet.PayWalletActivity;
import com.welsavia.modules.require.activity.RequireCommentsActivity;
import com.welsavia.modules.require.entity.RequireEntity;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的需求列表适配器
 */
public class UserRequireAdapter extends BaseAdapter {

    /**
     * Used for inflating and also by handleAction to start activities and show dialogs.
     */
    Context context;
    /**
     * Held by reference, not copied, so replaceRequires and addRequires change the caller's list
     * in place.
     */
    private List<RequireEntity> requires;
    private LayoutInflater                   inflater;
    /**
     * Off by default, so rows show only status text except for the status 6 confirmation, which
     * bindStatus shows regardless of this flag.
     */
    private boolean                          showActions = false;

    public UserRequireAdapter(Context context, List<RequireEntity> requires) {
        this.context = context;
        this.requires = requires;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears then refills the held list, so passing null empties the adapter; passing the held
     * list itself also leaves it empty, because it is cleared before being copied back.
     */
    public void replaceRequires(List<RequireEntity> requires) {
        this.requires.clear();
        if (requires != null) {
            this.requires.addAll(requires);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; null is ignored and no redraw is requested.
     */
    public void addRequires(List<RequireEntity> requires) {
        if (requires != null) {
            this.requires.addAll(requires);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield 0 rows.
        return requires != null && requires.size() > 0 ? requires.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return requires.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across replaceRequires.
        return i;
    }

    /**
     * Takes effect only on the next redraw, because no notifyDataSetChanged is called here.
     */
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder vh = null;
        if (view == null) {
            // With a null parent, the layout_ attributes on the item's root are not applied.
            view = inflater.inflate(R.layout.item_user_require, null);
            vh = new Holder(view);
            view.setTag(vh);
        } else {
            vh = (Holder) view.getTag();
            // A recycled row may still show buttons from its previous item, and bindStatus only
            // ever makes them visible, so they must be hidden first.
            vh.mTvCompleteTurnaround.setVisibility(View.GONE);
            vh.mTvAppeal.setVisibility(View.GONE);
        }
        final RequireEntity require = requires.get(i);
        Log.i("RequireAdapter", "数据:" + require);
        if (require != null) {
            vh.mTvPrice.setText(ResourceUtils.getString(R.string.price, require.reward));
            vh.mTvDepositPrice.setText(ResourceUtils.getString(R.string.deposit_money, require.margin));
            vh.mTvRequireName.setText(require.name);
            vh.mTvRequireDetail.setText(require.details);
            // Sets the status label and button visibility; it reads the entity's fields, so it
            // runs only for non-null entities.
            bindStatus(require.status, vh, require);
        }
        // Listeners are replaced on every bind so that a recycled row acts on its current entity,
        // not the one it last showed.
        vh.mTvCompleteTurnaround.setOnClickListener(new CompleteTurnaroundClickListener(this, require));
        vh.mTvAppeal.setOnClickListener(new AppealClickListener(this, require));

        return view;
    }


    class Holder {
        @BindView(R.id.tv_price)
        public TextView mTvPrice;
        @BindView(R.id.tv_deposit_price)
        public TextView mTvDepositPrice;
        @BindView(R.id.tv_require_name)
        public TextView mTvRequireName;
        @BindView(R.id.tv_require_detail)
        public TextView mTvRequireDetail;
        @BindView(R.id.tv_require_status)
        public TextView mTvRequireStatus;
        @BindView(R.id.tv_complete_turnaround)
        public TextView mTvCompleteTurnaround;
        @BindView(R.id.tv_appeal)
        public TextView mTvAppeal;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 绑定状态
     */
    private void bindStatus(int status, Holder vh, RequireEntity require) {
        // Stays null for status values outside 0 to 6, which leaves the label empty once set.
        String requireStatus = null;
        switch (status) {
            case 0:
                requireStatus = ResourceUtils.getString(R.string.unpaid);
                // Status 0 (unpaid): a logged-in user with actions enabled gets a pay button.
                if (UserManager.isLogin() && showActions) {
                    vh.mTvCompleteTurnaround.setVisibility(View.VISIBLE);
                    vh.mTvCompleteTurnaround.setText(ResourceUtils.getString(R.string.to_pay));
                }
                break;
            case 1:
                requireStatus = ResourceUtils.getString(R.string.processing);
                break;
            case 2:
                requireStatus = ResourceUtils.getString(R.string.has_close);
                break;
            case 3:
                requireStatus = ResourceUtils.getString(R.string.has_requisitioned);
                // Example: with status 3, login, actions on, require.uid 7 and current uid 9, both
                // the appeal and complete buttons show; with uid 9 on both sides only appeal
                // shows.
                if (UserManager.isLogin() && showActions) {
                    vh.mTvAppeal.setVisibility(View.VISIBLE);
                    vh.mTvAppeal.setText(ResourceUtils.getString(R.string.appeal));
                    // 不是我发布的需求 -> 完工
                    if (require.uid != UserManager.getUser().uid) {
                        vh.mTvCompleteTurnaround.setVisibility(View.VISIBLE);
                        vh.mTvCompleteTurnaround.setText(ResourceUtils.getString(R.string.complete_turnaround));
                    }
                }
                break;
            case 4:
                requireStatus = ResourceUtils.getString(R.string.transaction_success);
                // 还没有评价 -> 去评价
                if (UserManager.isLogin() && !require.hasAppraised && showActions) {

                    vh.mTvCompleteTurnaround.setVisibility(View.VISIBLE);
                    vh.mTvCompleteTurnaround.setText(ResourceUtils.getString(R.string.evaluation));
                }
                break;
            case 5:
                requireStatus = ResourceUtils.getString(R.string.expired);
                break;
            case 6:
                requireStatus = ResourceUtils.getString(R.string.has_complete_turnaround);
                // 我发布的需求 && 已完工 -> 确认收到
                if (UserManager.isLogin() && require.uid == UserManager.getUser().uid) {
                    vh.mTvCompleteTurnaround.setVisibility(View.VISIBLE);
                    vh.mTvCompleteTurnaround.setText(ResourceUtils.getString(R.string.received_confirmation));
                }
                break;
            default:
                break;
        }
        vh.mTvRequireStatus.setText(requireStatus);
    }

    /**
     * Statuses 3 and 6 repeat the uid checks of bindStatus before showing a dialog; statuses 1, 2,
     * 5 and any unknown value do nothing.
     */
    void handleAction(int status, RequireEntity require) {
        switch (status) {
            case 0:
                Intent intent = new Intent(context, PayWalletActivity.class);
                // The whole entity goes into the intent as an extra, which the putExtra overloads
                // allow only for Serializable or Parcelable types.
                intent.putExtra("require", require);
                context.startActivity(intent);
                break;
            case 3:
                // 不是我发布的需求 -> 确认完工
                if (require.uid != UserManager.getUser().uid) {
                    DialogUtils.showConfirmDialog(context, ResourceUtils.getString(R.string.tips),
                            ResourceUtils.getString(R.string.complete_confirmation_info),
                            new CompleteConfirmListener(this, require));
                }
                break;
            case 4:
                // 完成的需求 -> 去评价
                Intent commentIntent = new Intent(context, RequireCommentsActivity.class);
                // Concatenating with an empty string turns the id into a String extra.
                commentIntent.putExtra("requireId",
                        "" + require.id);
                // The publisher's row sends type confirm, and anyone else's row sends complete.
                if (require.uid == UserManager.getUser().uid) {
                    commentIntent.putExtra("type", "confirm");
                } else {
                    commentIntent.putExtra("type", "complete");
                }
                context.startActivity(commentIntent);
                break;
            case 6:
                // 我发布的需求已完工 -> 确认收到
                if (require.uid == UserManager.getUser().uid) {
                    DialogUtils.showConfirmDialog(context, ResourceUtils.getString(R.string.tips),
                            ResourceUtils.getString(R.string.received_confirmation_info),
                            new ReceivedConfirmListener(this, require));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求完成
     */
    void requestComplete(String url, String requireId) {
        HashMap<String, Object> params = new HashMap<>();
        // The requirement id is sent under the key "uid".
        params.put("uid", requireId);
        // The request runs on the IO scheduler and the subscriber receives the result on the main
        // thread, where views may be updated.
        AppConfig.getInstance().getApiService().complete(url, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompleteRequestSubscriber(this));
    }

    /**
     * 请求申诉
     */
    final void requestAppeal(String url, String requireId) {
        HashMap<String, Object> params = new HashMap<>();
        // Same request shape as requestComplete, sent through the appeal call instead.
        params.put("uid", requireId);
        AppConfig.getInstance().getApiService().appeal(url, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AppealRequestSubscriber(this));
    }

}
