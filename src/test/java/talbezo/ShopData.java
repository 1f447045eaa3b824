package talbezo;

import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.reader.JClassPoolDataReader;

import java.io.File;

/**
 * The classes of the test package shop, as compiled by the build, read as the program reads them.
 */
public final class ShopData
{
    public static final String CLASS_PATH = new File("target/test-classes").getAbsolutePath();

    public static final JClassId ITEM = new JClassId("shop.model.Item");
    public static final JClassId INVENTORY = new JClassId("shop.store.Inventory");
    public static final JClassId LISTENER = new JClassId("shop.store.Inventory$Listener");
    public static final JClassId CLOCK = new JClassId("shop.extra.Clock");

    /**
     * Item, what it uses, and Clock, which nothing uses.
     */
    public static JClassPoolData read()
    {
        return JClassPoolDataReader.getClassPoolData(new String[] {CLASS_PATH}, new JClassId[] {ITEM, CLOCK});
    }

    private ShopData()
    {
    }
}
