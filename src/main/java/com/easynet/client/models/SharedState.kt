/*
 * Holds the VPN options that ServiceState.start connects with.
 */
package com.easynet.client.models

import com.easynet.client.service.models.VpnOptions

class SharedState(val vpnOptions: VpnOptions)
