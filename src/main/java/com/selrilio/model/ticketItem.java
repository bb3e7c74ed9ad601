package com.selrilio.model;

/**
 * One answer choice of a question: its name, its rate kept as text, and the drawable id of its
 * emoji (0 until setEmoji runs).
 */
public class ticketItem {

    private String itemName;
    private String itemRate;
    private int emoji;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemRate() {
        return itemRate;
    }

    public void setItemRate(String itemRate) {
        this.itemRate = itemRate;
    }

    public int getEmoji() {
        return emoji;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }
}
