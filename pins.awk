# pins.awk: turns R.java into a values file that pins each resource to the number R.java gives it.
# Each "public static final int NAME=0x...;" becomes <public type="TYPE" name="NAME" id="0x..."/>,
# TYPE being the R class it stands in; each R.id entry is also declared, as no other file holds ids.
BEGIN { print "<resources>" }
/static final class/ { type = $5 }
/static final int/ {
    split($5, pair, /[=;]/)
    print "  <public type=\"" type "\" name=\"" pair[1] "\" id=\"" pair[2] "\"/>"
    if (type == "id") print "  <item type=\"id\" name=\"" pair[1] "\"/>"
}
END { print "</resources>" }
