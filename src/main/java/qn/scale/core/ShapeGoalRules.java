/*
 * Turns a user's body shape and goal into an integer code and maps a score level to an adjustment.
 * evaluateShapeGoal returns 0 when both are unset, 2, 4 or 10 for the combinations it accepts, and
 * -1 otherwise. adjustByLevel reduces that code to two bases, 0 for a code of 0 and 10 for
 * anything else, including -1, then adds an offset per level. isStrongAndOftenExercise checks the
 * one combination for which evaluateShapeGoal returns 10.
 */
package qn.scale.core;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

/**
 * 运动类型规则
 */
public class ShapeGoalRules {

    /**
     * 返回调整后的体型/目标/运动习惯评分
     */
    public static int evaluateShapeGoal(UserShape shape, UserGoal goal) {
        int addr;

        // 未设置体型和目标
        if ((shape == UserShape.SHAPE_NONE) && (goal == UserGoal.GOAL_NONE)) {
            addr = 0;
        }
        // 身材
        else if (shape == UserShape.SHAPE_SLIM) { // 偏瘦型
            // SHAPE_SLIM, SHAPE_NORMAL and SHAPE_PLIM share one rule: lose fat, stay healthy or
            // gain muscle give 2, any other goal gives -1.
            if (goal == UserGoal.GOAL_LOSE_FAT || goal == UserGoal.GOAL_STAY_HEALTH || goal == UserGoal.GOAL_GAIN_MUSCLE) {
                addr = 2;
            } else {
                addr = -1;
            }
        } else if (shape == UserShape.SHAPE_NORMAL) { // 标准型
            if (goal == UserGoal.GOAL_LOSE_FAT || goal == UserGoal.GOAL_STAY_HEALTH || goal == UserGoal.GOAL_GAIN_MUSCLE) {
                addr = 2;
            } else {
                addr = -1;
            }
        } else if (shape == UserShape.SHAPE_STRONG) { // 健壮型
            // SHAPE_STRONG accepts only the three POWER_* goals, so a GOAL_* goal paired with it
            // gives -1.
            if (goal == UserGoal.POWER_LITTLE_EXERCISE) { // 不常运动
                addr = 4;
            } else if (goal == UserGoal.POWER_OFTEN_EXERCISE) { // 经常运动
                addr = 10;
            } else if (goal == UserGoal.POWER_OFTEN_RUN) { // 经常跑步
                addr = 4;
            } else {
                addr = -1;
            }
        } else if (shape == UserShape.SHAPE_PLIM) { // 苗条型
            if (goal == UserGoal.GOAL_LOSE_FAT || goal == UserGoal.GOAL_STAY_HEALTH || goal == UserGoal.GOAL_GAIN_MUSCLE) {
                addr = 2;
            } else {
                addr = -1;
            }
        } else { // 不支持的体型，返回-1
            addr = -1;
        }
        return addr;
    }

    /**
     * 根据Scorelevel，返回调整值
     */
    public static int adjustByLevel(int addr, int Scorelevel) {
        // Any nonzero addr, -1 included, selects base 10.
        int baseFlag = 0;
        if (addr == 0) {
            baseFlag = 0;
        } else {
            baseFlag = 10;
        }

        // Levels 1 to 6 add 6, 3, 1, 2, 4 and 5; addr 2 with level 3 gives 11, and addr 0 with
        // level 1 gives 6.
        switch (Scorelevel) {
            case 1:
                return baseFlag + 6;
            case 2:
                return baseFlag + 3;
            case 3:
                return baseFlag + 1;
            case 4:
                return baseFlag + 2;
            case 5:
                return baseFlag + 4;
            case 6:
                return baseFlag + 5;
            // Levels outside 1 to 6 are returned unchanged, with no base added.
            default:
                return Scorelevel;
        }
    }

    /**
     * 是否为健壮型且经常运动
     */
    public static boolean isStrongAndOftenExercise(UserShape userShape, UserGoal userGoal) {
        return (userShape == UserShape.SHAPE_STRONG)
                && (userGoal == UserGoal.POWER_OFTEN_EXERCISE);
    }
}
