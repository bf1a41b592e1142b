/*
 * Roles turns a merchant's trade offers into text, one line per offer in the form "[sold(s)] for
 * [first cost(s) and second cost(s)]"; any entity that is not a merchant yields an empty string.
 */
package toe.awake.entity.data;

import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1802;
import net.minecraft.class_3988;

public class Roles {

    public static String getRoles(class_1297 entity) {

        if(entity instanceof class_3988 merchant) {
            return merchant.method_8264().stream()
                    .map(offer -> {
                        String sellItem = offer.method_8250() + "(s)";
                        String firstBuyItem = offer.method_8246() + "(s)";
                        // The second cost is printed only when its stack is non-empty and not air,
                        // so single-item trades show just one cost.
                        String secondBuyItem = (!offer.method_8247().method_7960() && !offer.method_8247().method_7909().equals(class_1802.field_8162))
                                ? " and " + offer.method_8247() + "(s)"
                                : "";
                        return "[" + sellItem + "] for [" + firstBuyItem + secondBuyItem + "]";
                    })
                    .collect(Collectors.joining("\n"));

        }
        return "";
    }

}
