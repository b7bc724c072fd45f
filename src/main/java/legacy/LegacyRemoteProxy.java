package legacy;

import common.ProxyBase;

/**
 * Declares no members of its own; all behavior comes from ProxyBase.
 */
@Deprecated
public class LegacyRemoteProxy extends ProxyBase {
}
