/*
 * Stand-in for React Native (com.facebook.react), which hosts this app's modules and views: the
 * parts of its Java bridge that this code calls, without the native bridge or the JS app.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    /**
     * An array of maps, as the host passes a prop that JS gives as an array of objects.
     */
    public static ReadableArray fromList(List<? extends ReadableMap> maps) {
        final List<ReadableMap> items = new ArrayList<>(maps);
        return new ReadableArray() {
            @Override
            public int size() {
                return items.size();
            }

            @Override
            public ReadableMap getMap(int index) {
                return items.get(index);
            }

            @Override
            public String toString() {
                return items.toString();
            }
        };
    }
}
