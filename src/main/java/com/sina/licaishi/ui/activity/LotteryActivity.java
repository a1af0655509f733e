package com.sina.licaishi.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.FindApi;
import com.sina.licaishi.model.LotteryModel;
import com.sina.licaishi.model.VMLotteryInfoModel;
import com.sina.licaishi.ui.view.LotteryView;
import com.sina.licaishi.ui.viewHolder.LotteryBigCardViewHolder;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LotteryUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The card lottery: the user's draws left and the latest winners come from the lottery detail; a
 * tapped card is drawn (the lottery draw request) and the cards turn over to show the prizes; a
 * card's big card (the drawn one's when they have turned, any tapped one's after) shows its prize,
 * and its 立即查看 opens what the prize is for. The play button, off from a draw's start until its
 * drawn cards have turned (after a failed draw, until a draw succeeds), shuffles for another draw.
 * The user's prizes and the rules are a tap away.
 */
public class LotteryActivity extends BaseActionBarActivity implements LotteryView.OnCardClickListener {

    /** No lottery id: the current lottery. */
    static final int CURRENT_LOTTERY = -1;
    /** Cards on the table, as LotteryView lays them out. */
    static final int TOTAL_CARD = 6;

    private LotteryView lotteryView;
    private TextView tv_lottery_winner;
    private TextView tv_lottery_left;
    private Button btn_lottery_play;
    private int leftCount;
    /** The cards of the latest draw, as the draw answered them. */
    private List<LotteryModel> drawnCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : getString(R.string.tv_lottery_title));
        lotteryView = (LotteryView) findViewById(R.id.lottery_view);
        tv_lottery_winner = (TextView) findViewById(R.id.tv_lottery_winner);
        tv_lottery_left = (TextView) findViewById(R.id.tv_lottery_left);
        btn_lottery_play = (Button) findViewById(R.id.btn_lottery_play);
        lotteryView.setOnCardClickListener(this);
        btn_lottery_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lotteryView.resetCard();
            }
        });
        findViewById(R.id.tv_lottery_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.turn2LotteryHistoryActivity(LotteryActivity.this);
            }
        });
        findViewById(R.id.tv_lottery_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LotteryActivity.this, LotteryRuleActivity.class));
            }
        });
        loadData();
    }

    private void loadData() {
        FindApi.getLotteryDetail(LotteryActivity.class.getSimpleName(), CURRENT_LOTTERY, 0, 0, null, null, "20",
                new UIDataListener<VMLotteryInfoModel>() {
                    @Override
                    public void onSuccess(VMLotteryInfoModel data) {
                        leftCount = data.getUser_info() != null ? data.getUser_info().getTimes_left() : 0;
                        renderLeftCount();
                        List<String> winners = LotteryUtils.generateWinnerList(LotteryActivity.this, data.getUser_prize_page());
                        tv_lottery_winner.setText(winners.get(0));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showToast(LotteryActivity.this, msg);
                    }
                });
    }

    private void renderLeftCount() {
        lotteryView.setLeftCount(leftCount);
        tv_lottery_left.setText(getString(R.string.lottery_left, leftCount));
    }

    @Override
    public void onCardClick(View v, int position) {
        btn_lottery_play.setEnabled(false);
        FindApi.lotteryDraw(LotteryActivity.class.getSimpleName(), CURRENT_LOTTERY, 1, TOTAL_CARD, position,
                new UIDataListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        List<LotteryModel> cards = parseCards(data);
                        drawnCards = cards;
                        lotteryView.renderCard(cards);
                        if (cards != null && !cards.isEmpty() && leftCount > 0) {
                            leftCount--;
                            renderLeftCount();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        lotteryView.renderCard(null);
                        ToastUtils.showToast(LotteryActivity.this, msg);
                    }
                });
    }

    /**
     * The draw answers {"data": [card, ...]}: every card on the table with its prize; null when
     * the answer holds no cards.
     */
    private List<LotteryModel> parseCards(String response) {
        try {
            JSONArray cards = new JSONObject(response).optJSONArray("data");
            if (cards == null) {
                return null;
            }
            return new Gson().fromJson(cards.toString(), new TypeToken<List<LotteryModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCardDetailClick(int position, int[] location) {
        btn_lottery_play.setEnabled(true);
        LotteryModel card = drawnCards.get(position);
        View view = getLayoutInflater().inflate(R.layout.layout_lottery_big_card, null);
        LotteryBigCardViewHolder holder = new LotteryBigCardViewHolder(view);
        switch (card.getType()) {
            case LotteryUtils.TYPE_NOTHING:
                LotteryUtils.renderNothingData(holder, card.getSelect_position());
                break;
            case LotteryUtils.TYPE_COUPON:
                LotteryUtils.renderCouponData(this, holder, card.getCouponInfo(), card.getSelect_position());
                break;
            case LotteryUtils.TYPE_PROP:
                LotteryUtils.renderPropData(this, holder, card.getPropInfo(), card.getSelect_position());
                break;
            case LotteryUtils.TYPE_INVITE_CODE:
                LotteryUtils.renderInviteCodeData(holder, card.getInvitationCodeInfo());
                break;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        holder.tv_look_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                lookNow((SparseArray<Object>) v.getTag());
            }
        });
    }

    /** Opens what a big card's 立即查看 names (its tag: CLICK_TYPE, CLICK_ID); a 么么哒 or invite-code card only closes. */
    private void lookNow(SparseArray<Object> tag) {
        if (tag == null) {
            return;
        }
        String id = (String) tag.get(LotteryUtils.CLICK_ID);
        switch ((int) tag.get(LotteryUtils.CLICK_TYPE)) {
            case LotteryUtils.TYPE_COUPON:
                ActivityUtils.turn2CouponDetailActivity(this, id);
                break;
            case LotteryUtils.PROP_TYPE_ASK:
                ActivityUtils.turn2AskDetailActivity(this, id);
                break;
            case LotteryUtils.PROP_TYPE_PLAN:
                ActivityUtils.turn2PlanerDetailActivity(this, id);
                break;
            case LotteryUtils.PROP_TYPE_PACKAGE:
                ActivityUtils.turn2PkgDetailActivity(this, id);
                break;
            case LotteryUtils.PROP_TYPE_VIEWPOINT:
                ActivityUtils.turn2ViewDetailActivity(this, id);
                break;
        }
    }

    @Override
    public void onClickTextChanged(int id) {
        btn_lottery_play.setText(id);
    }

    @Override
    public void onPlayClickable(boolean clickable) {
        btn_lottery_play.setEnabled(clickable);
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
