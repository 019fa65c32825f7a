package resources;

/**
 * The tutorial images the terms screen pages through, in order.
 */
public final class TutorialImages {
    public static final int tutorialStep1 = com.au.melvono.safetynavi.R.drawable.tutorialStep1;
    public static final int tutorialStep2 = com.au.melvono.safetynavi.R.drawable.tutorialStep2;
    public static final int tutorialStep3 = com.au.melvono.safetynavi.R.drawable.tutorialStep3;
    public static final int tutorialStep4 = com.au.melvono.safetynavi.R.drawable.tutorialStep4;
}
