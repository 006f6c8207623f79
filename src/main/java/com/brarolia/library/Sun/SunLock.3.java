package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.constant.Config;
import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddCardV2KeyV0Callback;
import com.brarolia.library.middle.InnerClearCardV2Callback;
import com.brarolia.library.middle.InnerReadCardV2KeyV0ByIndexCallback;
import com.brarolia.library.middle.InnerReadCardV2KeyV0ByNFCIDCallback;
import com.brarolia.library.module.V2KeyV0Data;

// Card V2 key commands: clearing the V2 keys, adding a V2 key, and reading a V2 key by index
// or by NFC ID. Each command is sent directly once authentication is done, otherwise a
// permission check is sent first.
public class SunLock implements LockProduct {
    private final boolean DBG = Config.isDebug;
    private int group;
    private int index, NFCID, NFC_group;
    /**
     * Starts as an empty object, so the field is never null before the first add; each add
     * replaces it with the caller's object.
     */
    private V2KeyV0Data mV2KeyV0Data = new V2KeyV0Data();
    BluetoothGattCharacteristic mWriteCharacteristic;
    InnerAddCardV2KeyV0Callback mInnerAddCardV2KeyV0Callback;
    InnerReadCardV2KeyV0ByIndexCallback mInnerReadCardV2KeyV0ByIndexCallback;
    InnerReadCardV2KeyV0ByNFCIDCallback mInnerReadCardV2KeyV0ByNFCIDCallback;

    InnerClearCardV2Callback mInnerClearCardV2Callback;

    CommandUtils mCommandUtils = new CommandUtils();
    // The last command type
    int mCommandType;
    // The last sub command type
    int mMinorCommandType;

    /**
     * Starts false, so the first call of every V2 command sends a permission check before the
     * command itself.
     */
    boolean isAuthFinish = false;

    /**
     * Clear all the V2 keys
     *
     * @param data                     Authentication permission
     * @param innerClearCardV2Callback Clear the callback of the V2 card
     */
    @Override
    public void clearCardV2(byte[] data, InnerClearCardV2Callback innerClearCardV2Callback) {
        if (DBG) {
            Log.i("SunLock", "clearCardV2:清空二代钥匙");
        }
        // The callback is replaced on each call, so a second clear request made before the first
        // one finishes takes over the callback of the first.
        this.mInnerClearCardV2Callback = innerClearCardV2Callback;

        if (isAuthFinish) {//If permissions have been authenticated, send it directly
            clearCardV2();
            // The command type is set only after the command has been sent, so it records what the
            // lock was last asked to do.
            mCommandType = 51;
        } else {//Otherwise check the permissions first
            // Assemble the V2 card data to check underlying rights
            byte[] bytes = mCommandUtils.checkPermission(data, (byte) 2);
            sendBytes(bytes, mWriteCharacteristic);
            // The type of command sent (10: permission check)
            mCommandType = 10;
        }
        // The minor type is set on both paths so that, once the permission check (type 10)
        // succeeds, the stored minor type tells which V2 command to send next; each entry point
        // uses its own value (151 to 154).
        mMinorCommandType = 151;
    }

    /**
     * 添加：二代锁卡(版本0)
     *
     * @param group                       group of the key
     * @param v2KeyV0Data                 key data
     * @param permission                  权限
     * @param innerAddCardV2KeyV0Callback callback of the add command
     */
    @Override
    public void addCardV2KeyV0(int group, V2KeyV0Data v2KeyV0Data, byte[] permission, InnerAddCardV2KeyV0Callback innerAddCardV2KeyV0Callback) {
        if (DBG) Log.i("SunLock", "addV2KeyV0:添加二代钥匙(版本0)");
        // The arguments are kept in fields because, when a permission check goes out first, the
        // add command can only be sent later, and it must then use these stored values.
        this.group = group;
        this.mV2KeyV0Data = v2KeyV0Data;
        this.mInnerAddCardV2KeyV0Callback = innerAddCardV2KeyV0Callback;

        if (isAuthFinish) {//If permissions have been authenticated, send it directly
            addCardV2KeyV0(group, v2KeyV0Data);
            mCommandType = 52;
        } else {//Otherwise check the permissions first
            // The same permission bytes with argument 2 are used by all four V2 commands, so the
            // check itself does not depend on which command follows.
            byte[] bytes = mCommandUtils.checkPermission(permission, (byte) 2);
            sendBytes(bytes, mWriteCharacteristic);
            //发送的指令类型
            mCommandType = 10;
        }
        mMinorCommandType = 152;
    }

    /**
     * Read the second generation key by reading the index (Version 0)
     *
     * @param index                               The index of the V2 key
     * @param permission                          authority
     * @param innerReadCardV2KeyV0ByIndexCallback callback of the read command
     */
    @Override
    public void readCardV2KeyV0ByIndex(int index, byte[] permission, InnerReadCardV2KeyV0ByIndexCallback innerReadCardV2KeyV0ByIndexCallback) {
        if (DBG) Log.i("SunLock", "readCardV2KeyV0ByIndex:通过索引读取二代钥匙(版本0)");
        // Kept so the read by index can be sent with the same index after a permission check.
        this.index = index;
        this.mInnerReadCardV2KeyV0ByIndexCallback = innerReadCardV2KeyV0ByIndexCallback;

        if (isAuthFinish) {// If permissions have been authenticated, send it directly
            readCardV2KeyV0ByIndex(index);
            mCommandType = 53;
        } else {//Otherwise check the permissions first
            byte[] bytes = mCommandUtils.checkPermission(permission, (byte) 2);
            sendBytes(bytes, mWriteCharacteristic);
            //发送的指令类型
            mCommandType = 10;
        }
        mMinorCommandType = 153;
    }

    /**
     * 通过NFCID读取二代钥匙(版本0)
     *
     * @param NFCID                               NFC ID of the key
     * @param group                               NFC group of the key
     * @param permission                          authority
     * @param innerReadCardV2KeyV0ByNFCIDCallback callback of the read command
     */
    @Override
    public void readCardV2KeyV0ByNFCID(int NFCID, int group, byte[] permission, InnerReadCardV2KeyV0ByNFCIDCallback innerReadCardV2KeyV0ByNFCIDCallback) {
        if (DBG) Log.i("SunLock", "readCardV2KeyV0ByNFCID:通过NFCID读取二代钥匙(版本0)");
        // The NFC ID and its group are stored so the read can be repeated after a permission
        // check; the group goes to NFC_group, not to the group field used by the add command.
        this.NFCID = NFCID;
        this.NFC_group = group;
        this.mInnerReadCardV2KeyV0ByNFCIDCallback = innerReadCardV2KeyV0ByNFCIDCallback;

        if (isAuthFinish) {// If permissions have been authenticated, send it directly
            // The group passed here is the argument, which is the same value just stored in
            // NFC_group.
            readCardV2KeyV0ByNFCID(NFCID, group);
            mCommandType = 54;
        } else {//Otherwise check the permissions first
            byte[] bytes = mCommandUtils.checkPermission(permission, (byte) 2);
            sendBytes(bytes, mWriteCharacteristic);
            //发送的指令类型
            mCommandType = 10;
        }
        mMinorCommandType = 154;
    }

}
