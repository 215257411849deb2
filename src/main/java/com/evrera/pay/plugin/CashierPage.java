/*
 * Builds a bottom-sheet cashier from three stacked panels (a channel list, an agreement list and a
 * confirm panel) and switches between them by toggling visibility, usually with slide animations.
 * onHostContentView turns the intent's UmfRequest into an order and, if it is valid, sends a
 * "500000" request. doHttpSuccess fills the channel and agreement lists from the reply and slides
 * the main panel up; a failed or rejected reply finishes the activity with an error code. The
 * listener classes keep this page so they can use its package-private panels, adapters and static
 * helpers, and payments start in startChannelPay, which hands the order to a channel from
 * ChannelFactory. rootView and the panel fields are set in createContentView, and the methods that
 * use them expect it to have run already.
 */
package com.evrera.pay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrera.pay.channel.BaseChannel;
import com.evrera.pay.channel.ChannelFactory;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.util.ChannelUtil;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.UmfCompatUtil;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.util.ViewUtil;
import com.evrera.pay.values.ColorValues;
import com.evrera.pay.view.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CashierPage extends BasePage implements UmfHttpCallback {

    /**
     * Built from the intent request in onHostContentView. Its orderAmount is then replaced by the
     * server amount, and startChannelPay sets its pAgreementId before each payment.
     */
    private UmfOrder order;
    /**
     * Channels named by the reply's productId, shown when refreshChannelList(true) runs; an empty
     * list replaces null once a reply succeeds.
     */
    private List productChannels;
    /**
     * Every channel named by the reply's productList; if it is empty the activity finishes with
     * the channel-empty code.
     */
    private List listChannels;
    /**
     * Channel from the latest startChannelPay; onActivityResult forwards to it, so it stays set
     * while that channel waits for a result.
     */
    private BaseChannel currentChannel;
    /**
     * Each listener keeps this page, and they are built as fields so createContentView can attach
     * them to the toolbars and buttons.
     */
    private View.OnClickListener paidListener = new PayFinishedClickListener(this);
    private View.OnClickListener cancelListener = new ConfirmCancelClickListener(this);
    private View.OnClickListener payListener = new PayClickListener(this);
    private View.OnClickListener closeAlipayListener = new ConfirmCloseClickListener(this);
    private View.OnClickListener backListener = new AgreementBackClickListener(this);
    private View.OnClickListener closeListener = new CloseClickListener(this);
    /**
     * Given to both adapters through setAgreementClickListener.
     */
    View.OnClickListener agreementClickListener = new AgreementClickListener(this);
    /**
     * Root layout; the main list and the main pay button are looked up from here by tag.
     */
    View rootView;
    LinearLayout mainPanel;
    LinearLayout agreementPanel;
    LinearLayout confirmPanel;
    /**
     * Created on the first refreshChannelList and given new rows with setData after that; its
     * selection decides whether the main pay button is enabled.
     */
    ChannelAdapter mainAdapter;
    ChannelAdapter agreementAdapter;
    /**
     * Agreements turned into upay ChannelModels. An empty list, not null, is stored after a
     * successful reply, and when it is empty the upay row becomes an add-card row.
     */
    List agreements;
    static final String TAG = "d";

    public CashierPage(UmfPayActivity umfPayActivity) {
        super(umfPayActivity);
    }

    /**
     * 创建支付获取列表
     */
    private View createListView(String type) {
        // Weight 1 under MATCH_PARENT makes the list take the height left between the toolbar and
        // the pay button. The divider is 1px high and inset 15dp from the left.
        ListView listView = new ListView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        listView.setLayoutParams(params);
        ColorDrawable divColor = new ColorDrawable(ColorValues.div_line);
        InsetDrawable inset = new InsetDrawable(divColor, ViewUtil.dip2px(15), 0, 0, 0);
        listView.setDivider(inset);
        listView.setDividerHeight(1);
        // refreshChannelList and refreshAgreementList find the list again through this tag.
        listView.setTag(type);
        return listView;
    }

    /**
     * 创建工具栏
     */
    private View createToolbar(String titleText, String iconName,
                               View.OnClickListener onClickListener) {
        // The icon is a 45dp square with 15dp padding, vertically centred on the left, and the
        // title is centred in the bar.
        RelativeLayout rl = new RelativeLayout(getActivity());
        ImageView iv = new ImageView(getActivity());
        Drawable icon = ResourceUtil.getDrawable(iconName);
        iv.setImageDrawable(icon);
        iv.setOnClickListener(onClickListener);
        iv.setPadding(ViewUtil.dip2px(15), ViewUtil.dip2px(15),
                ViewUtil.dip2px(15), ViewUtil.dip2px(15));
        // onHostBackPressed finds the agreement panel's back icon through this tag and clicks it.
        iv.setTag("tag_toolbar");

        TextView title = new TextView(getActivity());
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setText(titleText);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewUtil.dip2px(45), ViewUtil.dip2px(45));
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);

        rl.addView(iv, lp1);
        rl.addView(title, lp2);
        return rl;
    }

    /**
     * 创建分割线
     */
    private View createDivider(int topMargin) {
        View div = new View(getActivity());
        div.setBackgroundColor(ColorValues.div_line);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtil.dip2px(1));
        lp.setMargins(ViewUtil.dip2px(0), ViewUtil.dip2px(0),
                ViewUtil.dip2px(0), ViewUtil.dip2px(0));

        div.setLayoutParams(lp);

        return div;
    }

    /**
     * 创建支付按钮
     */
    private View createSubmitButton(String title,
                                    View.OnClickListener onClickListener) {

        // The main, agreement and confirm panels all get buttons tagged tag_submit1 from here, so
        // a lookup from rootView returns the main panel's button because that panel is the first
        // child added.
        return createStyledButton("tag_submit1", title, onClickListener, Color.WHITE,
                UiUtil.getThemeColor(), false, ResourceUtil.getStateColor(UiUtil.getThemeColor()),
                ResourceUtil.getStateColor(ColorValues.Enabled_Color));
    }

    /**
     * 创建按钮
     */
    private View createStyledButton(String tag, String title,
                                    View.OnClickListener onClickListener, int color, int filledColor,
                                    boolean isStroke, int pressedFilledColor, int disableFilledColor) {
        // Every state shares one RoundRectShape with a 4dp radius on all four corners (eight
        // values, an x and a y radius per corner).
        Button btn = new Button(getActivity());
        btn.setText(title);
        btn.setTextColor(color);
        btn.setTextSize(16);

        StateListDrawable bg = new StateListDrawable();

        float radius = ViewUtil.dip2px(4);
        float[] cornerRadius = new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius};
        RoundRectShape roundRect = new RoundRectShape(cornerRadius, null, null);

        ShapeDrawable pressedDrawable = new ShapeDrawable(roundRect);

        ShapeDrawable filledDrawable = new ShapeDrawable(roundRect);
        // With isStroke only the normal state is drawn as a 2px outline; the pressed and disabled
        // states stay filled.
        if (isStroke) {
            filledDrawable.getPaint().setStyle(Paint.Style.STROKE);
            filledDrawable.getPaint().setStrokeWidth(2.0f);
        }

        ShapeDrawable disabledDrawable = new ShapeDrawable(roundRect);

        filledDrawable.getPaint().setColor(filledColor);
        pressedDrawable.getPaint().setColor(pressedFilledColor);

        disabledDrawable.getPaint().setColor(disableFilledColor);

        // StateListDrawable uses the first state set that matches. Pressed-and-enabled must come
        // first and the empty set, which matches any state, must come last, or the filled shape
        // would hide the others.
        bg.addState(new int[]{android.R.attr.state_pressed,
                        android.R.attr.state_enabled}, pressedDrawable); // pressed
        bg.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable); // disable
        bg.addState(new int[]{}, filledDrawable); // filled

        btn.setBackgroundDrawable(bg);

        // Full width with 15dp side margins and 10dp above and below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ViewUtil.dip2px(15), ViewUtil.dip2px(10),
                ViewUtil.dip2px(15), ViewUtil.dip2px(10));
        btn.setPadding(0, ViewUtil.dip2px(10), 0, ViewUtil.dip2px(10));
        btn.setLayoutParams(lp);
        btn.setTag(tag);
        btn.setOnClickListener(onClickListener);
        return btn;
    }

    /**
     * Vertical white panel; createContentView builds all three panels with this and stacks them in
     * the same place.
     */
    private LinearLayout createPanel() {
        LinearLayout panel = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setLayoutParams(params);
        panel.setBackgroundColor(Color.WHITE);
        return panel;
    }

    /**
     * A 5dp black dot, set 10dp down, with the text 10dp to its right.
     */
    private View createLabelRow(String text) {
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ImageView label = new ImageView(getActivity());
        OvalShape shape = new OvalShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(Color.BLACK);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        UmfCompatUtil.setBackground(label, drawable);

        TextView textView = new TextView(getActivity());
        textView.setTextSize(16f);
        textView.setTextColor(Color.BLACK);
        textView.setText(text);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewUtil.dip2px(5), ViewUtil.dip2px(5));
        lp1.setMargins(0, ViewUtil.dip2px(10), 0, 0);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(ViewUtil.dip2px(10), 0, 0, 0);
        ll.addView(label, lp1);
        ll.addView(textView, lp2);
        return ll;
    }

    @Override
    public View createContentView() {
        // Builds every panel at once so the later switches only change visibility and play
        // animations.
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setTag("tag_root_view");
        LinearLayout mainPanel = createPanel();
        mainPanel.addView(createToolbar("选择支付方式", "umf_icon_close.png",
                closeListener));
        mainPanel.addView(createDivider(0));
        mainPanel.addView(createListView("tag_list_view1"));
        mainPanel.addView(createSubmitButton("去支付", payListener));
        this.mainPanel = mainPanel;
        LinearLayout agreementPanel = createPanel();
        // The agreement panel's toolbar shows a back icon wired to backListener, which
        // onHostBackPressed also reaches.
        agreementPanel.addView(createToolbar("选择支付方式2", "umf_back.png", backListener));
        agreementPanel.addView(createDivider(0));
        agreementPanel.addView(createListView("tag_list_view2"));
        agreementPanel.addView(createSubmitButton("去支付", payListener));
        this.agreementPanel = agreementPanel;

        LinearLayout confirmPanel = createPanel();
        confirmPanel.addView(createToolbar("支付宝支付", "umf_icon_close.png",
                closeAlipayListener));
        confirmPanel.addView(createDivider(0));
        // Holder for the hint rows; lp1 gives it weight 1 so it fills the space above the two
        // buttons.
        RelativeLayout rl1 = new RelativeLayout(getActivity());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(ViewUtil.dip2px(15), ViewUtil.dip2px(15),
                ViewUtil.dip2px(15), ViewUtil.dip2px(15));
        lp1.weight = 1;

        LinearLayout hintPanel = new LinearLayout(getActivity());
        hintPanel.setOrientation(LinearLayout.VERTICAL);
        View label1 = createLabelRow("如您已经在支付宝客户端中完成支付操作请点击【支付完成】");
        View label2 = createLabelRow("如您未安装支付宝客户端，请点击【取消】并选择其他支付方式支付");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(0, ViewUtil.dip2px(10), 0, 0);

        hintPanel.addView(label1);
        hintPanel.addView(label2, lp2);
        hintPanel.setTag("tag_result_text");
        rl1.addView(hintPanel);
        confirmPanel.addView(rl1, lp1);
        // Because it uses createSubmitButton, this button is tagged tag_submit1 as well.
        confirmPanel.addView(createSubmitButton("支付完成", paidListener));
        confirmPanel.addView(createStyledButton("tag_submit2", "取消",
                cancelListener, Color.BLACK, Color.parseColor("#DDDDDD"), true,
                Color.parseColor("#DDDDDD"), Color.parseColor("#BBBBBB")));
        this.confirmPanel = confirmPanel;
        // This one LayoutParams object is shared by all three panels, so they sit in the same
        // 360dp slot at the bottom.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewUtil.dip2px(360));
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rl.addView(this.mainPanel, panelParams);
        rl.addView(this.agreementPanel, panelParams);
        rl.addView(this.confirmPanel, panelParams);

        // Every panel starts hidden; the main panel appears only once the init reply succeeds.
        this.mainPanel.setVisibility(View.GONE);
        this.agreementPanel.setVisibility(View.GONE);
        this.confirmPanel.setVisibility(View.GONE);

        rootView = rl;

        return rl;
    }

    /**
     * 将支付协议列表转换为渠道列表
     */
    private static List convertAgreements(List payAgreements) {
        // Each agreement map becomes a new upay ChannelModel whose data is a copy of the map, so
        // PayClickListener can read pAgreementId from it later. For example, two maps give two
        // models. Null input gives an empty list. If an element is not a Map, the exception is
        // logged and the models built before it are returned.
        List channels = new ArrayList();
        try {
            if (payAgreements != null) {
                for (Iterator iterator = payAgreements.iterator(); iterator.hasNext(); ) {
                    Map agreement = (Map) iterator.next();
                    ChannelModel channelModel = DicConstants
                            .createChannelModelFromProductId(DicConstants.ProductId_Upay);
                    Map data = new HashMap();
                    data.putAll(agreement);
                    channelModel.data = data;
                    channels.add(channelModel);
                }
            }
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return channels;
    }

    /**
     * 验证参数
     */

    @Override
    public void onHostContentView() {
        super.onHostContentView();

        // The request is read as a Serializable extra under "data"; if it is missing or invalid
        // the activity finishes with the parameter error code and nothing is sent.
        UmfRequest request = (UmfRequest) getActivity().getIntent()
                .getSerializableExtra("data");
        if (request == null) {
            UmfLog.e(TAG, "[初始化]检测参数为空");
            finishWithCode(1, DicConstants.RESULT_ERROR_CODE_PARAM);
        } else {
            order = UmfOrder.createOrder(request);

            if (order.isValid()) {
                // doHttpSuccess or doHttpFailed dismisses this progress dialog.
                HttpDialog.getInstance(getActivity())
                        .showProgress(false);
                // These five order fields make up the init request, and the reply arrives in
                // doHttpSuccess.
                Map params = new HashMap();
                params.put("merIds", order.merId);
                params.put("merCustId", order.merCustId);
                params.put("tradeNo", order.tradeNo);
                params.put("orderAmount", order.orderAmount);
                params.put("sign", order.sign);
                UmfHttpManager.request("500000", params, this);

                // A cancel result is stored in advance, so if the activity closes before any other
                // result is set the caller gets RESULT_CANCELED with this intent. Later setResult
                // calls replace it.
                Intent response = DicConstants.getIntentForCode(null,
                        DicConstants.RESULT_CANCEL, null);
                getActivity().setResult(Activity.RESULT_CANCELED, response);

            } else {
                UmfLog.e(TAG, "[初始化]检测参数无效");
                finishWithCode(1, DicConstants.RESULT_ERROR_CODE_PARAM);
            }
        }
    }

    /**
     * 请求完成后返回错误码和提示语句
     */
    private void finishWithCode(int retCode, String code) {
        // The caller gets RESULT_FIRST_USER with "code" and the message looked up for it under
        // "msg", and then the activity finishes.
        String msg = DicConstants.getResultMsgForCode(code);
        Intent response = new Intent();
        response.putExtra("msg", msg);
        response.putExtra("code", code);
        getActivity().setResult(Activity.RESULT_FIRST_USER, response);
        getActivity().finish();
    }

    /**
     * 调用支付接口
     */
    void startChannelPay(String channelName, String pAgreementId) {
        // The agreement id goes on the shared order before requestPay reads it; PayClickListener
        // passes null for the add-card row and for channels other than upay.
        order.pAgreementId = pAgreementId;
        currentChannel = ChannelFactory.createChannel(getActivity(),
                channelName);
        if (currentChannel != null) {
            // The callback is set before requestPay so the channel can report back to this page.
            currentChannel.setChannelCallback(new ChannelPayCallback(this));
            currentChannel.requestPay(order);
        } else {
            UmfLog.e(TAG, "[初始化]当前通道不支持, Channel : " + channelName);
            // A channel name that ChannelFactory does not know ends the session with the parameter
            // error code.
            finishWithCode(1, DicConstants.RESULT_ERROR_CODE_PARAM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any channel has started are ignored.
        if (currentChannel != null) {
            currentChannel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onHostBackPressed() {
        // Back on the agreement panel acts like a tap on its toolbar icon. Back on the confirm
        // panel runs the close listener with a null view, which that listener never reads.
        // Otherwise BasePage decides.
        if (agreementPanel.getVisibility() == View.VISIBLE) {
            agreementPanel.findViewWithTag("tag_toolbar").performClick();
            return true;
        } else if (confirmPanel.getVisibility() == View.VISIBLE) {
            closeAlipayListener.onClick(null);
            return true;
        }
        return super.onHostBackPressed();
    }

    /**
     * 刷新渠道列表
     *
     * @param refresh true 时显示订单指定的渠道, false 时显示全部渠道
     */
    private void refreshChannelList(boolean refresh) {
        // The selection is remembered by position, not by item. After the rows change, the same
        // position is selected again even if it now holds another entry, and a position past the
        // end clears the selection.
        int selectedIndex = -1;
        if (mainAdapter != null)
            selectedIndex = mainAdapter.getSelectedIndex();
        List content = new ArrayList();
        // true lists the product subset and false lists every channel.
        for (Iterator iterator = (refresh ? productChannels : listChannels)
                .iterator(); iterator.hasNext(); ) {
            Object data = iterator.next();
            if (((ChannelModel) data).getName().equals(
                    DicConstants.ProductId_Upay)) {
                // The upay channel is replaced: with no agreements it becomes "Flag_Add_Card",
                // otherwise up to two agreement rows come first and then "Flag_More_Card".
                // Example: channels [A, upay, B] with three agreements give [A, ag0, ag1,
                // Flag_More_Card, B].
                if (agreements.isEmpty()) {
                    data = "Flag_Add_Card";
                } else {
                    int max = Math.min(agreements.size(), 2);
                    for (int i = 0; i < max; i++)
                        content.add(agreements.get(i));
                    data = "Flag_More_Card";
                }
            }
            content.add(data);
        }
        // "Flag_More_Pay" is added only when the subset is shown and its size differs from the
        // full list's.
        if (refresh && productChannels.size() != listChannels.size()) {
            content.add("Flag_More_Pay");
        }
        ListView listView = (ListView) rootView.findViewWithTag("tag_list_view1");
        if (mainAdapter == null) {
            mainAdapter = new ChannelAdapter(getActivity(), content);
            mainAdapter.setAgreementClickListener(agreementClickListener);
            listView.setAdapter(mainAdapter);
            // On the first fill, row 0 is selected only if it is a ChannelModel, so a flag row at
            // the top leaves the pay button disabled.
            if (!content.isEmpty()) {
                Object data = content.get(0);
                if (data instanceof ChannelModel) {
                    mainAdapter.setSelected(data);
                }
            }
        } else {
            mainAdapter.setData(content);
            if (selectedIndex == -1 || selectedIndex >= content.size()) {
                mainAdapter.setSelected(null);
            } else {
                Object data = content.get(selectedIndex);
                mainAdapter.setSelected(data);
            }
        }
        updateSubmitButton();
    }

    /**
     * The pay button is enabled exactly while the main adapter has a selection; rootView's lookup
     * reaches the main panel's button because that panel was added first.
     */
    final void updateSubmitButton() {
        if (mainAdapter.getSelected() == null) {
            rootView.findViewWithTag("tag_submit1").setEnabled(false);
        } else {
            rootView.findViewWithTag("tag_submit1").setEnabled(true);
        }
    }

    /**
     * 显示全部支付渠道
     */
    static void showAllChannels(CashierPage page, boolean refresh) {
        // Refills the main list from listChannels and keeps the selected position.
        page.refreshChannelList(false);
    }

    /**
     * 切换到支付确认界面
     */
    public static void showConfirmPanel(CashierPage page, boolean animate) {
        // The main panel slides left by its parent's width while the confirm panel slides in from
        // the right, both over 500ms. Visibility changes at once either way, so with animate false
        // the switch is instant.
        TranslateAnimation hideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        hideAnimation.setDuration(500);
        TranslateAnimation showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0);
        showAnimation.setDuration(500);
        if (animate) {
            page.mainPanel.startAnimation(hideAnimation);
            page.confirmPanel.startAnimation(showAnimation);
        }
        page.mainPanel.setVisibility(View.GONE);
        page.confirmPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新银行卡协议列表
     */
    static void refreshAgreementList(CashierPage page) {
        // The list is every agreement followed by a fixed "Flag_Add_Card" row, and it needs
        // agreements, which is set only after a successful init reply.
        List content = new ArrayList();
        content.addAll(page.agreements);
        content.add("Flag_Add_Card");
        ListView listView = (ListView) page.rootView.findViewWithTag("tag_list_view2");
        if (page.agreementAdapter == null) {
            page.agreementAdapter = new ChannelAdapter(page.getActivity(), content);
            page.agreementAdapter.setAgreementClickListener(page.agreementClickListener);
            listView.setAdapter(page.agreementAdapter);
            // Only the first build selects row 0, which is the first agreement, or the add-card
            // row when there are none; later refreshes leave the selection to the adapter.
            page.agreementAdapter.setSelected(content.get(0));
        } else {
            page.agreementAdapter.setData(content);
        }
        if (page.agreementAdapter.getData().isEmpty()) {
            // The lookup starts from agreementPanel, so this is the agreement panel's button and
            // not the main one.
            page.agreementPanel.findViewWithTag("tag_submit1").setEnabled(false);
            return;
        }
        page.agreementPanel.findViewWithTag("tag_submit1").setEnabled(true);
    }

    /**
     * 切换到银行卡协议界面
     */
    static void showAgreementPanel(CashierPage page) {
        // Same slide as showConfirmPanel, but it always animates; the agreement panel replaces the
        // main one.
        TranslateAnimation hideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        hideAnimation.setDuration(500);
        TranslateAnimation showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0);
        showAnimation.setDuration(500);
        page.mainPanel.startAnimation(hideAnimation);
        page.mainPanel.setVisibility(View.GONE);
        page.agreementPanel.startAnimation(showAnimation);
        page.agreementPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean doHttpSuccess(String protocol, HttpRequest request,
                                 HttpResponse response) {
        boolean used = false;
        // Replies that arrive after the activity has started finishing are neither handled nor
        // claimed.
        if (!getActivity().isFinish()) {
            HttpDialog.getInstance(getActivity())
                    .dismissProgress();
            // Only the "500000" reply is claimed (used is true); any other protocol returns false.
            if ("500000".equals(protocol)) {
                used = true;
                if (response.isSuccess()) {
                    Map result = response.getResult();
                    // The server's amount replaces the one from the request and is the one shown
                    // on both pay buttons.
                    order.orderAmount = (String) result.get("amount");
                    // productId and productList are each turned into channel lists; null results
                    // become empty lists below, so later code can iterate them without checks.
                    ArrayList productChannels = ChannelUtil.getChannelsFromProductId((String) result.get("productId"));
                    List listChannels = ChannelUtil.getChannelsFromProductId((String) result.get("productList"));
                    List payAgreements = null;
                    // The agreement list is optional JSON. An empty or missing string leaves
                    // payAgreements null, which becomes an empty list.
                    String payAgreementList = (String) result.get("payAgreementList");
                    if (!TextUtils.isEmpty(payAgreementList)) {
                        payAgreements = convertAgreements(MyJson.jsonToList(payAgreementList));
                    }

                    this.productChannels = productChannels != null ? productChannels : new ArrayList();
                    this.listChannels = listChannels != null ? listChannels : new ArrayList();
                    agreements = payAgreements != null ? payAgreements : new ArrayList();

                    if (this.listChannels.isEmpty()) {
                        finishWithCode(1, DicConstants.RESULT_ERROR_CODE_ChannelEmpty);

                    } else {
                        String amount = (String) result.get("amount");

                        String priceText = UiUtil.formatAmount(amount, true);
                        // submit1 is the agreement panel's button and submit2 the main panel's,
                        // and both show the same formatted amount.
                        Button submit1 = (Button) agreementPanel
                                .findViewWithTag("tag_submit1");
                        Button submit2 = (Button) mainPanel
                                .findViewWithTag("tag_submit1");
                        submit1.setText("去支付 " + priceText + "元");

                        submit2.setText("去支付 " + priceText + "元");

                        // The first fill shows the product subset, with "Flag_More_Pay" added when
                        // the full list is different.
                        refreshChannelList(true);
                        if (confirmPanel.getVisibility() == View.VISIBLE)
                            return used; // 直接支付已显示支付宝确认面板, 列表留给【取消】
                        // The main panel rises from one parent height below its place to its
                        // place, over 800ms.
                        TranslateAnimation ta = new TranslateAnimation(
                                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0,
                                Animation.RELATIVE_TO_PARENT, 1.0f,
                                Animation.ABSOLUTE, 0);
                        ta.setDuration(800);

                        mainPanel.startAnimation(ta);
                        mainPanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply that is not a success ends the session with the init error code.
                    finishWithCode(1, DicConstants.RESULT_ERROR_CODE_INIT);
                }
            }
        }
        return used;
    }

    @Override
    public boolean doHttpFailed(HttpResponse err) {
        boolean used = false;
        // Only a failed "500000" request is handled: the progress dialog is dismissed and the
        // activity finishes with the init error code. Other failures return false.
        if ("500000".equals(err.getRequest()
                .getProtocol())) {
            HttpDialog.getInstance(getActivity())
                    .dismissProgress();
            used = true;
            finishWithCode(1, DicConstants.RESULT_ERROR_CODE_INIT);
        }
        return used;
    }

    @Override
    public boolean httpCallPreFilter(HttpRequest request) {
        return false;
    }

    @Override
    public boolean httpCallAfterFilter(HttpResponse response) {
        return false;
    }
}
