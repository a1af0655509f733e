package com.sina.licaishi.ui.activity;

/**
 * The recharge entry (ActivityTurn2Control.turn2RechargeActivity): the coin account with its
 * balance, as on the user centre's coin screen.
 */
public class MyVirtualAccountActivity extends VirtualRechargeActivity {
}
