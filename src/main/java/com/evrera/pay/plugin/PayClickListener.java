/*
 * Starts a payment for the selected row of whichever list is shown: the main adapter while the
 * main panel is visible, otherwise the agreement adapter. If nothing is selected, no branch runs.
 */
package com.evrera.pay.plugin;

import android.view.View;

import com.evrera.pay.model.ChannelModel;

import java.util.Map;

final class PayClickListener implements View.OnClickListener
{
  private CashierPage page;

  PayClickListener(CashierPage page)
  {
    this.page = page;
  }

  @Override
  public final void onClick(View view)
  {
    ChannelAdapter adapter;
    if (page.mainPanel.getVisibility() == View.VISIBLE) {
      adapter = page.mainAdapter;
    }else{
      adapter = page.agreementAdapter;
    }

    Object selected = adapter.getSelected();

    if ((selected instanceof String)) { // 如果是银联全渠道
      String flag = (String)selected;
      // Of the flag rows, only "Flag_Add_Card" starts a payment (upay with no agreement id).
      // "Flag_More_Card" and "Flag_More_Pay" do nothing here.
      if ("Flag_Add_Card".equals(flag))
        page.startChannelPay("upay", null);
    } else if ((selected instanceof ChannelModel)) { // 如果是其他渠道
      ChannelModel channelModel = (ChannelModel)selected;
      String agreementId = null;
      // Agreement rows are upay models from convertAgreements, whose data holds pAgreementId.
      // Other channels pass null.
      if (("upay".equals(channelModel.getName())) && (channelModel.data != null)){
        agreementId = (String)((Map)channelModel.data).get("pAgreementId");
      }
      page.startChannelPay(channelModel.getName(), agreementId);
    }
  }
}
