/*
 * Abstract base that implements INetworkInterface and adds no members.
 */
package app.network

import com.sm.chinease.poetry.base.network.INetworkInterface

abstract class NetworkInterfaceBase : INetworkInterface {
}
