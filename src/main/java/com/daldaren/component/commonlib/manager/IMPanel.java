/*
 * Bundles a panel click listener with two int values, built through IMPanelBuilder. The private
 * constructor copies the builder's three fields through its static getters, so a built panel does
 * not follow later builder changes. Values left unset stay 0, and the listener stays null.
 */
package com.daldaren.component.commonlib.manager;

import com.daldaren.component.commonlib.manager.inter.OnIMPanelClickListener;

public class IMPanel {
    public OnIMPanelClickListener panelClickListener;
    public int firstValue;
    public int secondValue;

    public int getSecondValue() {
        return secondValue;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public OnIMPanelClickListener getPanelClickListener() {
        return panelClickListener;
    }

    /**
     * Only IMPanelBuilder.build() can call this.
     */
    private IMPanel(IMPanelBuilder builder) {
        panelClickListener = IMPanelBuilder.getPanelClickListener(builder);
        firstValue = IMPanelBuilder.getFirstValue(builder);
        secondValue = IMPanelBuilder.getSecondValue(builder);
    }

    public static class IMPanelBuilder {

        public OnIMPanelClickListener panelClickListener;
        public int firstValue;
        public int secondValue;


        /**
         * Static accessors used by the IMPanel constructor; they return the builder's fields
         * unchanged.
         */
        public static OnIMPanelClickListener getPanelClickListener(IMPanelBuilder builder) {
            return builder.panelClickListener;
        }



        public static int getFirstValue(IMPanelBuilder builder) {
            return builder.firstValue;
        }

        public static int getSecondValue(IMPanelBuilder builder) {
            return builder.secondValue;
        }



        /**
         * Sets both values in one call; neither value has a setter of its own.
         */
        public IMPanelBuilder setValues(int firstValue, int secondValue) {
            this.firstValue = firstValue;
            this.secondValue = secondValue;
            return this;
        }

        public IMPanelBuilder setPanelClickListener(OnIMPanelClickListener panelClickListener) {
            this.panelClickListener = panelClickListener;
            return this;
        }

        /**
         * Each call returns a new panel holding the builder's current values.
         */
        public IMPanel build() {
            return new IMPanel(this);
        }
    }
}
