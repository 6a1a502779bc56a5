/*
 * Extension telling whether a ProConfigKeysEvent's keys include ex_pro_plan_tab_config, matched
 * exactly.
 */
package app.ui.events

fun ProConfigKeysEvent.hasProPlanTabConfig(): Boolean{
    return this.keys.contains("ex_pro_plan_tab_config")
}
