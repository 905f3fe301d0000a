/*
 * One entry of the weight picker: the label shown (kg) and the continued-weight fee in yuan.
 */
package com.valvanor.BoltDelivery.user.model;

import com.bigkoo.pickerview.model.IPickerViewData;

public class WeightBean implements IPickerViewData {
    private int id;
    private String weight;
    private float continue_delivery_price;

    public WeightBean(int id, String weight, float continue_delivery_price) {
        this.id = id;
        this.weight = weight;
        this.continue_delivery_price = continue_delivery_price;
    }

    public float getContinue_delivery_price() {
        return continue_delivery_price;
    }

    @Override
    public String getPickerViewText() {
        return weight;
    }
}
