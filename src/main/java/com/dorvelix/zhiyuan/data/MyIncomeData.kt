/*
 * Groups an income snapshot: coin totals, this week's reward figures and a table of reward levels.
 */
package com.dorvelix.zhiyuan.data

/**
 * Plain class, so it compares by reference, unlike its nested data classes.
 */
class MyIncomeData(
    val is_bind_wechat: String,
    val now_week: NowWeek,
    val reward_rule: RewardRule,
    val total_coin: String,
    val tx_coin: String
) {
    data class NowWeek(
        val next_need_coin: String,
        val reward_coin: String,
        val reward_money: String
    )

    data class RewardRule(
        val list: List<Rule>,
        val rule: List<String>,
        val time_range: String
    )

    data class Rule(
        val level: String,
        val range_coin: String,
        val reward: String
    )
}
