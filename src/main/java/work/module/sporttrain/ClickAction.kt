package work.module.sporttrain

/** The taps the training layouts report to the active step. */
enum class ClickAction { Layout, Skip, Back, VideoBtn, Sound, Help, Previous, Next, Timer, Preview, Add10 }
