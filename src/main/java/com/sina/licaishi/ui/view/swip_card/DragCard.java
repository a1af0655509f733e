package com.sina.licaishi.ui.view.swip_card;

/**
 * The swipe card stack's state of one card, as AnimUtils animates it and ViewPropertityEvaluator
 * interpolates it: translation, scale, alpha and rotation.
 */
public class DragCard {

    public static class ViewPropertity {
        public float x;
        public float y;
        public float s_x;
        public float s_y;
        public float alpha;
        public float rotate;

        public static ViewPropertity createProperties(float x, float y, float s_x, float s_y, float alpha, float rotate) {
            ViewPropertity propertity = new ViewPropertity();
            propertity.x = x;
            propertity.y = y;
            propertity.s_x = s_x;
            propertity.s_y = s_y;
            propertity.alpha = alpha;
            propertity.rotate = rotate;
            return propertity;
        }
    }
}
