package app.navigation

/**
 * DSL for constructing a new [NavOptions]
 */
fun navOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions {
    // The builder block runs before build(), so the built options reflect every setting made in
    // it.
    return NavOptionsBuilder().apply(optionsBuilder).build()
}
