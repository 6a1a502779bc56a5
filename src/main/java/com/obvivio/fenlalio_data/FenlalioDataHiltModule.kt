package com.obvivio.fenlalio_data

class FenlalioDataHiltModule {


    /**
     * Each call returns whatever FenlalioRemoteService.instance() gives; this module builds no
     * service of its own.
     */
    fun provideFenlalioData(): FenlalioRemoteService {
        return FenlalioRemoteService.instance()
    }

}
