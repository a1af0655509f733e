package com.sina.licaishilibrary;

import com.pelrezo.framework.FrameworkApp;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;

/**
 * The application the library modules know: it hands them the host's features. The host app
 * (LCSApp) sets agreementData, its navigation to the host's screens, and answers
 * getCommonModuleProtocol with its implementation of the common module protocol.
 */
public class BaseApp extends FrameworkApp {

    public CircleProtocol agreementData;

    /**
     * The host's implementation; null here, where no host supplies one
     * (ModuleProtocolUtils then falls back to its defaults).
     */
    public CommonModuleProtocol getCommonModuleProtocol() {
        return null;
    }
}
