package br.com.tellevel.cp.support

/**
 * The API servers AppConfigs can point at.
 */
enum class Profile {
    /**
     * Prod, Stage and Dev are the API servers AppConfigs can choose between.
     */
    Prod, Stage, Dev
}
