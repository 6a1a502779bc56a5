package com.obvivio.basic;

/**
 * The app's custom view attributes under the names the views read them by: each array is a
 * styleable of res/values/attrs_basicrest.xml and each int the index of one of its attributes.
 */
public final class ResAttrs {
    public static final int[] PieChartWithImageText = R.styleable.PieChartWithImageText;
    public static final int PieChartWithImageText_angle = R.styleable.PieChartWithImageText_angle;
    public static final int PieChartWithImageText_startAngle = R.styleable.PieChartWithImageText_startAngle;
    public static final int PieChartWithImageText_mainText = R.styleable.PieChartWithImageText_mainText;
    public static final int PieChartWithImageText_mainTextColor = R.styleable.PieChartWithImageText_mainTextColor;
    public static final int PieChartWithImageText_canvasColor = R.styleable.PieChartWithImageText_canvasColor;
    public static final int PieChartWithImageText_canvasBorderColor = R.styleable.PieChartWithImageText_canvasBorderColor;
    public static final int PieChartWithImageText_arcColor = R.styleable.PieChartWithImageText_arcColor;
    public static final int PieChartWithImageText_type = R.styleable.PieChartWithImageText_type;
    public static final int PieChartWithImageText_strokeWidth = R.styleable.PieChartWithImageText_strokeWidth;
    public static final int PieChartWithImageText_arcStrokeWidth = R.styleable.PieChartWithImageText_arcStrokeWidth;

    public static final int[] FoodInsightsView = R.styleable.FoodInsightsView;
    public static final int FoodInsightsView_isPfcfClickable = R.styleable.FoodInsightsView_isPfcfClickable;

    public static final int[] StoryImageView = R.styleable.StoryImageView;
    public static final int StoryImageView_gradientStartColor = R.styleable.StoryImageView_gradientStartColor;
    public static final int StoryImageView_gradientEndColor = R.styleable.StoryImageView_gradientEndColor;
    public static final int StoryImageView_seenColor = R.styleable.StoryImageView_seenColor;
    public static final int StoryImageView_strokeWidth = R.styleable.StoryImageView_strokeWidth;
    public static final int StoryImageView_strokePadding = R.styleable.StoryImageView_strokePadding;

    public static final int[] LanleTorCardView = R.styleable.LanleTorCardView;
    public static final int LanleTorCardView_enableCardClick = R.styleable.LanleTorCardView_enableCardClick;
    public static final int LanleTorCardView_enableHeader = R.styleable.LanleTorCardView_enableHeader;
    public static final int LanleTorCardView_animateSlideIn = R.styleable.LanleTorCardView_animateSlideIn;
    public static final int LanleTorCardView_showHeaderButton = R.styleable.LanleTorCardView_showHeaderButton;
    public static final int LanleTorCardView_showAddButton = R.styleable.LanleTorCardView_showAddButton;
    public static final int LanleTorCardView_delayInsightReveal = R.styleable.LanleTorCardView_delayInsightReveal;
    public static final int LanleTorCardView_allowAutoFetch = R.styleable.LanleTorCardView_allowAutoFetch;
    public static final int LanleTorCardView_showPulse = R.styleable.LanleTorCardView_showPulse;
    public static final int LanleTorCardView_caloriesAnimationDelay = R.styleable.LanleTorCardView_caloriesAnimationDelay;
    public static final int LanleTorCardView_insightLoaderDelay = R.styleable.LanleTorCardView_insightLoaderDelay;
    public static final int LanleTorCardView_openDetailsOnClick = R.styleable.LanleTorCardView_openDetailsOnClick;
    public static final int LanleTorCardView_useAlternateCalorieLabel = R.styleable.LanleTorCardView_useAlternateCalorieLabel;

    public static final int[] horizontalSwipeRV = R.styleable.HorizontalSwipeRV;
    public static final int autoScrollEnabled = R.styleable.HorizontalSwipeRV_autoScrollEnabled;

    public static final int[] lorriLioView = R.styleable.LorriLioView;
    public static final int lorriLioViewShowIndicator = R.styleable.LorriLioView_showIndicator;

    public static final int[] fallbackStyleable = R.styleable.FallbackYouTubeCustomView;
    public static final int videoIdAttr = R.styleable.FallbackYouTubeCustomView_videoId;

    private ResAttrs() {
    }
}
