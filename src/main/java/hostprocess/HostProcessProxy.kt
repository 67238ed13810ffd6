/*
 * Creates a host-process service implementation by reflection and forwards binder requests to it.
 * Until impl holds an instance, each binder call resolves the class, builds it with its no-arg
 * constructor and caches it; later calls reuse that cache. getInstance supplies one shared proxy.
 */
package hostprocess

import android.os.IBinder

import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bg
import com.tt.miniapphost.process.base.IHostProcessService

class HostProcessProxy : IHostProcessService{
    var impl: IHostProcessService? = null

    override fun getHostProcessCrossProcessCallBinder(): IBinder? {
        if(impl == null){
            var clazz: Class<*>? = null
            try {
                clazz = BdpManager.getInst().getService(bg::class.java).d("miniapp", "com.tt.miniapp.AppbrandHostProcessImpl")
            }catch (ignore: Throwable){
                // If the lookup throws, the call returns null without trying Class.forName, and
                // because impl stays null the next call tries again.
                return null
            }
            // Fall back to loading the implementation directly when the plugin service has no class
            if(clazz == null){
                try {
                    clazz = Class.forName("com.tt.miniapp.AppbrandHostProcessImpl")
                }catch (e: Throwable){
                }
            }
            try {
               val obj =  clazz?.newInstance()
                // An object that is not an IHostProcessService is dropped, so the call returns
                // null.
                impl = if (obj is IHostProcessService) {
                    obj
                } else {
                    null
                }
            }catch (e: Throwable){

            }
        }
        return  impl?.getHostProcessCrossProcessCallBinder()
    }

    companion object {
        @Volatile
        private var instance: HostProcessProxy? = null


        @JvmStatic
        fun getInstance(): HostProcessProxy? {
            // The @Volatile field makes an instance written inside the lock visible to threads
            // that check it outside the lock.
            if (instance == null) {
                synchronized(HostProcessProxy::class.java) {
                    if (instance == null) {
                        instance = HostProcessProxy()
                    }
                }
            }
            return instance
        }
    }
}
