/*
 * Builds an ordered map of named color groups and maps a color string back to a shade name.
 * buildGroups creates a fresh map, passes this instance to ColorPaletteGroups.addAll and then
 * returns the map. addGroup writes into whichever map is current, so it only works once
 * buildGroups has created one. colorName is static and does not use the map: it parses the string
 * with Android's Color.parseColor and matches the resulting ARGB int against a fixed table of
 * shade names, returning null when nothing matches.
 */
package com.fendatix.timerecording.util.breaks;

import android.graphics.Color;

import com.fendatix.common.util.StringUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Named color groups, and lookup of a color's name.
 */
public final class ColorPalette {

    /**
     * Raw map from group name to that group's entry list, kept in insertion order so groups come
     * back in the order they were first added. It stays null until buildGroups runs.
     */
    private LinkedHashMap groups;

    /**
     * Arrays.asList wraps the varargs array, so the stored list is fixed-size and backed by that
     * array: add or remove on it throws UnsupportedOperationException. Calling this before
     * buildGroups throws NullPointerException because groups is still null. Reusing a name
     * replaces the earlier list, but the group keeps its first position, since a LinkedHashMap
     * does not reorder a key that is put again.
     */
    protected final void addGroup(String name, ColorEntry... list) {
        groups.put(name, Arrays.asList(list));
    }

    /**
     * Each call replaces the field with a new map, so a map returned by an earlier call is not
     * changed by later builds or later addGroup calls.
     */
    public final LinkedHashMap buildGroups() {
        groups = new LinkedHashMap();
        // Runs only after the new map exists, so any addGroup calls made during it go into the map
        // returned below.
        ColorPaletteGroups.addAll(this);
        return groups;
    }

    /**
     * @return the name of the color or null for custom color
     */
    public static String colorName(String value) {
        // Input that StringUtils.isEmpty reports as empty returns null here, so parseColor never
        // receives it.
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of color names, with hex
        // digits in either case. Six hex digits get alpha 0xff, so "#004D40" and "#ff004d40" both
        // give 0xff004d40 and match the first label. Strings it cannot parse, including the
        // three-digit "#RGB" form, throw IllegalArgumentException out of this method instead of
        // returning null.
        switch (Color.parseColor(value)) {
            // Every label carries alpha ff, so a translucent value such as "#80004d40", which
            // parses to 0x80004d40, matches nothing and returns null. Labels run in ascending
            // numeric order. Java rejects a duplicate case label, so each int can have only one
            // name.
            case 0xff004d40:
                return "Teal 900";
            case 0xff006064:
                return "Cyan 900";
            case 0xff00695c:
                return "Teal 800";
            case 0xff00796b:
                return "Teal 700";
            case 0xff00838f:
                return "Cyan 800";
            case 0xff00897b:
                return "Teal 600";
            case 0xff0091ea:
                return "Light Blue A700";
            // Named inputs are matched by their parsed value alone: "teal" parses to 0xff008080,
            // which equals no Teal label, so colorName("teal") returns null while "#009688"
            // returns "Teal 500".
            case 0xff009688:
                return "Teal 500";
            case 0xff0097a7:
                return "Cyan 700";
            case 0xff00acc1:
                return "Cyan 600";
            case 0xff00b0ff:
                return "Light Blue A400";
            case 0xff00b8d4:
                return "Cyan A700";
            case 0xff00bcd4:
                return "Cyan 500";
            case 0xff00bfa5:
                return "Teal A700";
            case 0xff00c853:
                return "Green A700";
            case 0xff00e5ff:
                return "Cyan A400";
            case 0xff00e676:
                return "Green A400";
            case 0xff01579b:
                return "Light Blue 900";
            case 0xff0277bd:
                return "Light Blue 800";
            case 0xff0288d1:
                return "Light Blue 700";
            case 0xff039be5:
                return "Light Blue 600";
            case 0xff03a9f4:
                return "Light Blue 500";
            case 0xff0d47a1:
                return "Blue 900";
            case 0xff1565c0:
                return "Blue 800";
            case 0xff18ffff:
                return "Cyan A200";
            case 0xff1976d2:
                return "Blue 700";
            case 0xff1a237e:
                return "Indigo 900";
            case 0xff1b5e20:
                return "Green 900";
            case 0xff1de9b6:
                return "Teal A400";
            case 0xff1e88e5:
                return "Blue 600";
            // Grey shades have equal R, G and B, from "#212121" here up to "#FAFAFA" for Grey 50.
            // Pure black "#000000" and white "#FFFFFF" have no label, so both return null like any
            // custom color.
            case 0xff212121:
                return "Grey 900";
            case 0xff2196f3:
                return "Blue 500";
            case 0xff263238:
                return "Blue Grey 900";
            case 0xff26a69a:
                return "Teal 400";
            case 0xff26c6da:
                return "Cyan 400";
            case 0xff283593:
                return "Indigo 800";
            case 0xff2962ff:
                return "Blue A700";
            case 0xff2979ff:
                return "Blue A400";
            case 0xff29b6f6:
                return "Light Blue 400";
            case 0xff2e7d32:
                return "Green 800";
            case 0xff303f9f:
                return "Indigo 700";
            case 0xff304ffe:
                return "Indigo A700";
            case 0xff311b92:
                return "Deep Purple 900";
            case 0xff33691e:
                return "Light Green 900";
            case 0xff37474f:
                return "Blue Grey 800";
            case 0xff388e3c:
                return "Green 700";
            case 0xff3949ab:
                return "Indigo 600";
            case 0xff3d5afe:
                return "Indigo A400";
            case 0xff3e2723:
                return "Brown 900";
            case 0xff3f51b5:
                return "Indigo 500";
            case 0xff40c4ff:
                return "Light Blue A200";
            case 0xff424242:
                return "Grey 800";
            case 0xff42a5f5:
                return "Blue 400";
            case 0xff43a047:
                return "Green 600";
            case 0xff448aff:
                return "Blue A200";
            case 0xff4527a0:
                return "Deep Purple 800";
            case 0xff455a64:
                return "Blue Grey 700";
            case 0xff4a148c:
                return "Purple 900";
            // Worked example: colorName("#4CAF50") parses to 0xff4caf50 and returns "Green 500".
            // The name "green" parses to 0xff00ff00, which has no label, so it returns null.
            case 0xff4caf50:
                return "Green 500";
            case 0xff4db6ac:
                return "Teal 300";
            case 0xff4dd0e1:
                return "Cyan 300";
            case 0xff4e342e:
                return "Brown 800";
            case 0xff4fc3f7:
                return "Light Blue 300";
            case 0xff512da8:
                return "Deep Purple 700";
            case 0xff536dfe:
                return "Indigo A200";
            case 0xff546e7a:
                return "Blue Grey 600";
            case 0xff558b2f:
                return "Light Green 800";
            case 0xff5c6bc0:
                return "Indigo 400";
            case 0xff5d4037:
                return "Brown 700";
            case 0xff5e35b1:
                return "Deep Purple 600";
            case 0xff607d8b:
                return "Blue Grey 500";
            case 0xff616161:
                return "Grey 700";
            case 0xff6200ea:
                return "Deep Purple A700";
            case 0xff64b5f6:
                return "Blue 300";
            case 0xff64dd17:
                return "Light Green A700";
            case 0xff64ffda:
                return "Teal A200";
            case 0xff651fff:
                return "Deep Purple A400";
            case 0xff66bb6a:
                return "Green 400";
            case 0xff673ab7:
                return "Deep Purple 500";
            case 0xff689f38:
                return "Light Green 700";
            case 0xff69f0ae:
                return "Green A200";
            case 0xff6a1b9a:
                return "Purple 800";
            case 0xff6d4c41:
                return "Brown 600";
            case 0xff757575:
                return "Grey 600";
            case 0xff76ff03:
                return "Light Green A400";
            case 0xff78909c:
                return "Blue Grey 400";
            case 0xff795548:
                return "Brown 500";
            case 0xff7986cb:
                return "Indigo 300";
            case 0xff7b1fa2:
                return "Purple 700";
            case 0xff7c4dff:
                return "Deep Purple A200";
            case 0xff7cb342:
                return "Light Green 600";
            case 0xff7e57c2:
                return "Deep Purple 400";
            case 0xff80cbc4:
                return "Teal 200";
            case 0xff80d8ff:
                return "Light Blue A100";
            case 0xff80deea:
                return "Cyan 200";
            case 0xff81c784:
                return "Green 300";
            case 0xff81d4fa:
                return "Light Blue 200";
            case 0xff827717:
                return "Lime 900";
            case 0xff82b1ff:
                return "Blue A100";
            case 0xff84ffff:
                return "Cyan A100";
            case 0xff880e4f:
                return "Pink 900";
            case 0xff8bc34a:
                return "Light Green 500";
            case 0xff8c9eff:
                return "Indigo A100";
            case 0xff8d6e63:
                return "Brown 400";
            case 0xff8e24aa:
                return "Purple 600";
            case 0xff90a4ae:
                return "Blue Grey 300";
            case 0xff90caf9:
                return "Blue 200";
            case 0xff9575cd:
                return "Deep Purple 300";
            case 0xff9c27b0:
                return "Purple 500";
            case 0xff9ccc65:
                return "Light Green 400";
            case 0xff9e9d24:
                return "Lime 800";
            case 0xff9e9e9e:
                return "Grey 500";
            case 0xff9fa8da:
                return "Indigo 200";
            case 0xffa1887f:
                return "Brown 300";
            case 0xffa5d6a7:
                return "Green 200";
            case 0xffa7ffeb:
                return "Teal A100";
            case 0xffaa00ff:
                return "Purple A700";
            case 0xffab47bc:
                return "Purple 400";
            case 0xffad1457:
                return "Pink 800";
            case 0xffaed581:
                return "Light Green 300";
            // Names ending in A100, A200, A400 or A700 are separate shades with their own values.
            // None of the Grey, Brown or Blue Grey labels has an A shade, so no input returns a
            // name like "Grey A200".
            case 0xffaeea00:
                return "Lime A700";
            case 0xffafb42b:
                return "Lime 700";
            case 0xffb0bec5:
                return "Blue Grey 200";
            case 0xffb2dfdb:
                return "Teal 100";
            case 0xffb2ebf2:
                return "Cyan 100";
            case 0xffb2ff59:
                return "Light Green A200";
            case 0xffb388ff:
                return "Deep Purple A100";
            case 0xffb39ddb:
                return "Deep Purple 200";
            case 0xffb3e5fc:
                return "Light Blue 100";
            case 0xffb71c1c:
                return "Red 900";
            case 0xffb9f6ca:
                return "Green A100";
            case 0xffba68c8:
                return "Purple 300";
            case 0xffbbdefb:
                return "Blue 100";
            case 0xffbcaaa4:
                return "Brown 200";
            case 0xffbdbdbd:
                return "Grey 400";
            case 0xffbf360c:
                return "Deep Orange 900";
            case 0xffc0ca33:
                return "Lime 600";
            case 0xffc2185b:
                return "Pink 700";
            case 0xffc51162:
                return "Pink A700";
            case 0xffc5cae9:
                return "Indigo 100";
            case 0xffc5e1a5:
                return "Light Green 200";
            case 0xffc62828:
                return "Red 800";
            case 0xffc6ff00:
                return "Lime A400";
            case 0xffc8e6c9:
                return "Green 100";
            case 0xffccff90:
                return "Light Green A100";
            case 0xffcddc39:
                return "Lime 500";
            case 0xffce93d8:
                return "Purple 200";
            case 0xffcfd8dc:
                return "Blue Grey 100";
            case 0xffd1c4e9:
                return "Deep Purple 100";
            case 0xffd32f2f:
                return "Red 700";
            case 0xffd4e157:
                return "Lime 400";
            case 0xffd50000:
                return "Red A700";
            case 0xffd500f9:
                return "Purple A400";
            case 0xffd7ccc8:
                return "Brown 100";
            case 0xffd81b60:
                return "Pink 600";
            case 0xffd84315:
                return "Deep Orange 800";
            case 0xffdce775:
                return "Lime 300";
            case 0xffdcedc8:
                return "Light Green 100";
            case 0xffdd2c00:
                return "Deep Orange A700";
            case 0xffe040fb:
                return "Purple A200";
            case 0xffe0e0e0:
                return "Grey 300";
            case 0xffe0f2f1:
                return "Teal 50";
            case 0xffe0f7fa:
                return "Cyan 50";
            case 0xffe1bee7:
                return "Purple 100";
            case 0xffe1f5fe:
                return "Light Blue 50";
            case 0xffe3f2fd:
                return "Blue 50";
            case 0xffe53935:
                return "Red 600";
            case 0xffe57373:
                return "Red 300";
            case 0xffe64a19:
                return "Deep Orange 700";
            case 0xffe65100:
                return "Orange 900";
            case 0xffe6ee9c:
                return "Lime 200";
            case 0xffe8eaf6:
                return "Indigo 50";
            case 0xffe8f5e9:
                return "Green 50";
            case 0xffe91e63:
                return "Pink 500";
            case 0xffea80fc:
                return "Purple A100";
            case 0xffec407a:
                return "Pink 400";
            case 0xffeceff1:
                return "Blue Grey 50";
            case 0xffede7f6:
                return "Deep Purple 50";
            case 0xffeeeeee:
                return "Grey 200";
            case 0xffeeff41:
                return "Lime A200";
            case 0xffef5350:
                return "Red 400";
            case 0xffef6c00:
                return "Orange 800";
            case 0xffef9a9a:
                return "Red 200";
            case 0xffefebe9:
                return "Brown 50";
            case 0xfff06292:
                return "Pink 300";
            case 0xfff0f4c3:
                return "Lime 100";
            case 0xfff1f8e9:
                return "Light Green 50";
            case 0xfff3e5f5:
                return "Purple 50";
            case 0xfff44336:
                return "Red 500";
            case 0xfff4511e:
                return "Deep Orange 600";
            case 0xfff48fb1:
                return "Pink 200";
            case 0xfff4ff81:
                return "Lime A100";
            case 0xfff50057:
                return "Pink A400";
            case 0xfff57c00:
                return "Orange 700";
            case 0xfff57f17:
                return "Yellow 900";
            case 0xfff5f5f5:
                return "Grey 100";
            case 0xfff8bbd0:
                return "Pink 100";
            case 0xfff9a825:
                return "Yellow 800";
            case 0xfff9fbe7:
                return "Lime 50";
            // The lightest grey listed; "#FFFFFF" sorts after it but is absent, so white is
            // treated as a custom color.
            case 0xfffafafa:
                return "Grey 50";
            case 0xfffb8c00:
                return "Orange 600";
            case 0xfffbc02d:
                return "Yellow 700";
            case 0xfffbe9e7:
                return "Deep Orange 50";
            case 0xfffce4ec:
                return "Pink 50";
            case 0xfffdd835:
                return "Yellow 600";
            case 0xffff1744:
                return "Red A400";
            case 0xffff3d00:
                return "Deep Orange A400";
            case 0xffff4081:
                return "Pink A200";
            case 0xffff5252:
                return "Red A200";
            case 0xffff5722:
                return "Deep Orange 500";
            case 0xffff6d00:
                return "Orange A700";
            case 0xffff6e40:
                return "Deep Orange A200";
            case 0xffff6f00:
                return "Amber 900";
            case 0xffff7043:
                return "Deep Orange 400";
            case 0xffff80ab:
                return "Pink A100";
            case 0xffff8a65:
                return "Deep Orange 300";
            case 0xffff8a80:
                return "Red A100";
            case 0xffff8f00:
                return "Amber 800";
            case 0xffff9100:
                return "Orange A400";
            case 0xffff9800:
                return "Orange 500";
            case 0xffff9e80:
                return "Deep Orange A100";
            case 0xffffa000:
                return "Amber 700";
            case 0xffffa726:
                return "Orange 400";
            case 0xffffab00:
                return "Amber A700";
            case 0xffffab40:
                return "Orange A200";
            case 0xffffab91:
                return "Deep Orange 200";
            case 0xffffb300:
                return "Amber 600";
            case 0xffffb74d:
                return "Orange 300";
            case 0xffffc107:
                return "Amber 500";
            case 0xffffc400:
                return "Amber A400";
            case 0xffffca28:
                return "Amber 400";
            case 0xffffcc80:
                return "Orange 200";
            case 0xffffccbc:
                return "Deep Orange 100";
            case 0xffffcdd2:
                return "Red 100";
            case 0xffffd180:
                return "Orange A100";
            case 0xffffd54f:
                return "Amber 300";
            case 0xffffd600:
                return "Yellow A700";
            case 0xffffd740:
                return "Amber A200";
            case 0xffffe082:
                return "Amber 200";
            case 0xffffe0b2:
                return "Orange 100";
            case 0xffffe57f:
                return "Amber A100";
            case 0xffffea00:
                return "Yellow A400";
            case 0xffffeb3b:
                return "Yellow 500";
            case 0xffffebee:
                return "Red 50";
            case 0xffffecb3:
                return "Amber 100";
            case 0xffffee58:
                return "Yellow 400";
            case 0xfffff176:
                return "Yellow 300";
            case 0xfffff3e0:
                return "Orange 50";
            case 0xfffff59d:
                return "Yellow 200";
            case 0xfffff8e1:
                return "Amber 50";
            case 0xfffff9c4:
                return "Yellow 100";
            case 0xfffffde7:
                return "Yellow 50";
            // Android's name "yellow" parses to 0xffffff00, the same int as this label, so
            // colorName("yellow") returns "Yellow A200".
            case 0xffffff00:
                return "Yellow A200";
            // Highest label in the ascending order; a new shade belongs where its value sorts, and
            // a value that is already listed would be a duplicate label.
            case 0xffffff8d:
                return "Yellow A100";
        }
        // Any parsed value without a label ends here; for example "#123456" gives 0xff123456 and
        // returns null. Every non-null result is a fixed English string, not a localized resource.
        return null;
    }

}
