package planexplainer

/**
 * Reply of dashboard/diy/plan/status/; no caller reads its fields yet.
 */
class NorreLiaExplainer
